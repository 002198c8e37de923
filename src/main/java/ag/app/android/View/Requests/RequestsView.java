/*
 * Callbacks the requests screen implements: on top of the inherited loading and error display, the
 * shown presenter calls only showRequests, while the other methods cover single requests and
 * storing one.
 */
package ag.app.android.View.Requests;

import ag.app.android.Model.Request.Request;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

import java.util.List;

public interface RequestsView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {
    void getSpecificRequest(String requestId);

    void onSendRequestRendered();

    void showRequests(List<Request> list);

    void showSpecificRequest(RequestMessage requestMessage, String requestId);

    void storeRequest(Request request);
}

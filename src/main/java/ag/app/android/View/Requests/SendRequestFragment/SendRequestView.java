/*
 * Contract for the send screen: requestCreated on success, plus Error's error reporting.
 */
package ag.app.android.View.Requests.SendRequestFragment;

import ag.app.android.Model.Request.Request;
import ag.app.android.mvp.View;

public interface SendRequestView extends View, ag.app.android.View.GenericInterfaces.Error {
    void requestCreated(Request request);
}

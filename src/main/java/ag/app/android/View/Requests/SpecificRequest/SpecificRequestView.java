/*
 * Callbacks the request presenter uses to hand the screen a loaded thread, a sent reply, a setup
 * signal and errors.
 */
package ag.app.android.View.Requests.SpecificRequest;

import ag.app.android.Model.Request.Message;
import ag.app.android.Model.Request.RequestMessage;
import ag.app.android.mvp.View;

public interface SpecificRequestView extends View, ag.app.android.View.GenericInterfaces.Error {

    void showRequestMessages(RequestMessage requestMessage);

    void requestMessageSent(Message message);

    void setupView();
}

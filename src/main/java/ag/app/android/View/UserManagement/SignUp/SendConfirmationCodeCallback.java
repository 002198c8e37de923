/*
 * Tells SignUpPresenter's view whether a confirmation code was sent, and does nothing when no view
 * is attached. Server-described errors and other failures are handled the same way: both call
 * confirmationNotSent with no message and without checking connectivity. No path here hides
 * loading.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

public class SendConfirmationCodeCallback extends ApiCallback {
    public final SignUpPresenter presenter;

    public SendConfirmationCodeCallback(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().confirmationCodeSent();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().confirmationNotSent();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().confirmationNotSent();
        }
    }
}

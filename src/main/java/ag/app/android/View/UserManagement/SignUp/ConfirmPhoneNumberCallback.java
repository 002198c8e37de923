/*
 * Reports the result of a confirmation-code check to SignUpPresenter's view, and does nothing when
 * no view is attached. Success calls codeConfirmed without hiding the loading indicator.
 * Server-described errors and other failures are handled alike: loading is hidden,
 * confirmationFailed is called, and the server's description is not shown.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

public class ConfirmPhoneNumberCallback extends ApiCallback {
    public final SignUpPresenter presenter;

    public ConfirmPhoneNumberCallback(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().codeConfirmed();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().hideLoading();
            this.presenter.getView().confirmationFailed();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().hideLoading();
            this.presenter.getView().confirmationFailed();
        }
    }
}

package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import okhttp3.ResponseBody;

/**
 * Callback for sending the confirmation code. Both failure kinds map to confirmationNotSent, and
 * none of its branches hides loading.
 */
public class SendConfirmationCodeCallback extends ApiCallback {
    public final SignUpPresenter this$0;

    public SendConfirmationCodeCallback(SignUpPresenter signUpPresenter) {
        this.this$0 = signUpPresenter;
    }

    @Override
    public void onSuccess(Object response) {
        ResponseBody body = (ResponseBody) response;
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().confirmationCodeSent();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().confirmationNotSent();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().confirmationNotSent();
        }
    }
}

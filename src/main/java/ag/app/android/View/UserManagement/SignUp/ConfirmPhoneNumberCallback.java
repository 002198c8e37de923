package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import okhttp3.ResponseBody;

/**
 * Code confirmation callback. Either failure hides loading before confirmationFailed; success
 * calls codeConfirmed without hiding loading.
 */
public class ConfirmPhoneNumberCallback extends ApiCallback {
    public final SignUpPresenter this$0;

    public ConfirmPhoneNumberCallback(SignUpPresenter signUpPresenter) {
        this.this$0 = signUpPresenter;
    }

    @Override
    public void onSuccess(Object response) {
        ResponseBody body = (ResponseBody) response;
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().codeConfirmed();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().hideLoading();
            this.this$0.getView().confirmationFailed();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().hideLoading();
            this.this$0.getView().confirmationFailed();
        }
    }
}

package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.R$style;

import okhttp3.ResponseBody;

public class CheckPhoneNumberCallback extends ApiCallback {
    public final SignUpPresenter this$0;

    public CheckPhoneNumberCallback(SignUpPresenter signUpPresenter) {
        this.this$0 = signUpPresenter;
    }

    @Override
    public void onSuccess(Object response) {
        ResponseBody body = (ResponseBody) response;
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().showCreateUserActivity();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().showError(response.getDescription());
            this.this$0.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (this.this$0.isViewAttached()) {
            // Connectivity is tested first, so an offline failure never reaches the 409 branch.
            if (!R$style.isConnected(this.this$0.context)) {
                this.this$0.getView().showError(Utils.getString(this.this$0.context, R.string.common_networkNotReachable));
            } else if (error.code == 409) {
                User user = new User();
                user.setPhoneNumber(this.this$0.getView().getPhoneNumber());
                this.this$0.preferences.setCurrentUser(user);
                this.this$0.getView().phoneNumberUnavailable();
            } else {
                Utils.showErrorSnackbar(this.this$0.context, Utils.getString(this.this$0.context, R.string.common_generalErrorMessage));
            }
            // Loading is hidden on every error path, but never on success.
            this.this$0.getView().hideLoading();
        }
    }
}

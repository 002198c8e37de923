package ag.app.android.View.UserManagement.LogIn;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2SecurityApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

import okhttp3.ResponseBody;

/**
 * Checks the SMS reset code and sends new ones; the password change itself is answered by
 * ChangePasswordPresenterCallback.
 */
public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

    @Inject
    public V2SecurityApi v2SecurityApi;
    @Inject
    public Context context;

    @Inject
    public ChangePasswordPresenter() {
    }

    public void validateConfirmationCode(String phoneNumber, String confirmationCode) {
        v2SecurityApi.validateConfirmationCode(phoneNumber, confirmationCode).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                if (isViewAttached()) {
                    getView().codeValidated(confirmationCode);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().codeRejected();
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                if (isViewAttached()) {
                    getView().codeRejected();
                }
            }
        });
    }

    /**
     * Asks for another reset code for the same number.
     */
    public void sendNewCode(String phoneNumber) {
        v2SecurityApi.generatePasswordResetCode(phoneNumber).enqueue(new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                if (isViewAttached()) {
                    getView().showSuccess(Utils.getString(context, R.string.signUp_codeSent));
                }
            }

            @Override
            public void onError(ApiError error) {
                if (isViewAttached()) {
                    getView().showError(Utils.getString(context, R.string.signUp_codeNotSent));
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                if (isViewAttached()) {
                    getView().showError(serverError.getDescription());
                }
            }
        });
    }
}

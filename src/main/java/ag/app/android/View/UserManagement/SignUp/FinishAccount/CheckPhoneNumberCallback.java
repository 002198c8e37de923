/*
 * Handles the reply to the availability check of an E.164 number and, when that check succeeds,
 * chains the SMS code request. Server and network failures both show the same general error and
 * stop the chain. The number is held from construction because the check reply body is not read.
 */
package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import okhttp3.ResponseBody;

import java.util.HashMap;

class CheckPhoneNumberCallback extends ApiCallback<ResponseBody> {

    private final FinishAccountPresenter presenter;
    private final String phoneNumber;

    CheckPhoneNumberCallback(FinishAccountPresenter presenter, String phoneNumber) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(Utils.getString(presenter.context, R.string.common_generalError));
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (presenter.isViewAttached()) {
            presenter.getView().showError(Utils.getString(presenter.context, R.string.common_generalError));
        }
    }

    @Override
    public void onSuccess(ResponseBody response) {
        // This counter is logged even when the view has detached. The code send below does not
        // depend on the view either.
        presenter.logger.withMetricI(new HashMap<String, Integer>() {{
            put("DidTapRequestVerificationCodeCreateUser", 1);
        }});

        // SendConfirmationCodeCallback hides this indicator again when the send fails.
        if (presenter.isViewAttached()) {
            presenter.getView().showLoading();
        }
        presenter.userApi.sendConfirmationCode(phoneNumber).enqueue(new SendConfirmationCodeCallback(presenter));
    }
}

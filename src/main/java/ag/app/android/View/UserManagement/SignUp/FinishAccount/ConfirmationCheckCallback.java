package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import okhttp3.ResponseBody;

/**
 * Result of confirming the phone number with the SMS code the user typed.
 * Every outcome hides loading first and then reports the result. Server and network failures are
 * treated alike as a failed confirmation.
 */
class ConfirmationCheckCallback extends ApiCallback<ResponseBody> {

    private final FinishAccountPresenter presenter;

    ConfirmationCheckCallback(FinishAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().confirmationFailed();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().confirmationFailed();
        }
    }

    @Override
    public void onSuccess(ResponseBody response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
            presenter.getView().codeConfirmed();
        }
    }
}

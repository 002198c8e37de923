/*
 * Handles the reply to the SMS code request made after the phone number check passes. Failures of
 * either kind only hide the loading indicator that CheckPhoneNumberCallback turned on, without
 * showing an error. Success moves the view to the code-entry step.
 */
package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import okhttp3.ResponseBody;

class SendConfirmationCodeCallback extends ApiCallback<ResponseBody> {

    private final FinishAccountPresenter presenter;

    SendConfirmationCodeCallback(FinishAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onSuccess(ResponseBody response) {
        if (presenter.isViewAttached()) {
            presenter.getView().showConfirmPhoneNumber();
        }
    }
}

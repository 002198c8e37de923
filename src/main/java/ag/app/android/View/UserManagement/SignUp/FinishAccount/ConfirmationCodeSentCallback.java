package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

import okhttp3.ResponseBody;

/**
 * Result of asking for a new SMS code from the code screen.
 * Reports only whether a code went out. Server and network failures both map to
 * confirmationNotSent, and no path touches the loading indicator.
 */
class ConfirmationCodeSentCallback extends ApiCallback<ResponseBody> {

    private final FinishAccountPresenter presenter;

    ConfirmationCodeSentCallback(FinishAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        if (presenter.isViewAttached()) {
            presenter.getView().confirmationNotSent();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (presenter.isViewAttached()) {
            presenter.getView().confirmationNotSent();
        }
    }

    @Override
    public void onSuccess(ResponseBody response) {
        if (presenter.isViewAttached()) {
            presenter.getView().confirmationCodeSent();
        }
    }
}

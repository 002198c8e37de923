/*
 * Handles the reply to phone number validation and passes the E.164 form the server returns on to
 * the availability check, handled by CheckPhoneNumberCallback. Server and network failures both
 * show the general error message and end the chain.
 */
package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.PhoneNumberValidation;
import ag.app.android.R;
import ag.app.android.Utils.Utils;

import ag.app.android.Utils.TextHelpers;

class PhoneValidationCallback extends ApiCallback<PhoneNumberValidation> {

    private final FinishAccountPresenter presenter;

    PhoneValidationCallback(FinishAccountPresenter presenter) {
        this.presenter = presenter;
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
    public void onSuccess(PhoneNumberValidation response) {
        String e164Number = response.getE164Number();
        // A blank E.164 number ends the chain silently: no request is made and the view gets no
        // error or loading change.
        if (!TextHelpers.isBlank(e164Number)) {
            presenter.userApi.checkPhoneNumber(e164Number).enqueue(new CheckPhoneNumberCallback(presenter, e164Number));
        }
    }
}

package ag.app.android.View.TermsOfService.Fragments;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;

/**
 * Handles the sign-out response. Success clears the stored token and closes the session. Both
 * error kinds log and then close the session, returning the user to login.
 */
class SignOutCallback extends ApiCallback {
    private final TermsOfServiceFragment owner;

    SignOutCallback(TermsOfServiceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {
        owner.preferences.setToken("");
        owner.closeSession();
    }

    @Override
    public void onError(ApiError error) {
        owner.logger.logE("TERMSOFSERVICEFRAGMENT onError: " + error);
        owner.closeSession();
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
        owner.logger.logE("TERMSOFSERVICEFRAGMENT onError: " + serverErrorResponse);
        owner.closeSession();
    }
}

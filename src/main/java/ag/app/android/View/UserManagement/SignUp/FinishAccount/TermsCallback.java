package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;

/**
 * Fetch callback for the latest terms and conditions; the flag says whether the fetched terms are
 * shown. Same shape as PrivacyPolicyCallback, but fills termsAndConditions. Logging happens on every
 * failure; showTermsAndConditions alone decides whether the user sees an error.
 */
class TermsCallback extends ApiCallback<TermsOfServiceContent> {

    private final FinishAccountPresenter presenter;
    private final boolean showTermsAndConditions;

    TermsCallback(FinishAccountPresenter presenter, boolean showTermsAndConditions) {
        this.presenter = presenter;
        this.showTermsAndConditions = showTermsAndConditions;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        presenter.logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

        if (showTermsAndConditions) {
            presenter.showError();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        presenter.logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

        if (showTermsAndConditions) {
            presenter.showError();
        }
    }

    @Override
    public void onSuccess(TermsOfServiceContent response) {
        // Saved before the view check, so the fetched content survives a detached view.
        presenter.termsAndConditions = response;

        if (presenter.isViewAttached() && showTermsAndConditions) {
            presenter.getView().showFragment(presenter.termsAndConditions.getPolicy(), "TERMSANDCONDITIONS");
        }
    }
}

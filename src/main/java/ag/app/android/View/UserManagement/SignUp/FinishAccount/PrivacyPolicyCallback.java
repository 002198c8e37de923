package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;

/**
 * Fetch callback for the latest privacy policy; the flag says whether the fetched policy is shown.
 * The flag separates a background fetch from a user request. Failures are always logged but reach
 * the user only when showPrivacyPolicy is true.
 */
class PrivacyPolicyCallback extends ApiCallback<TermsOfServiceContent> {

    private final FinishAccountPresenter presenter;
    private final boolean showPrivacyPolicy;

    PrivacyPolicyCallback(FinishAccountPresenter presenter, boolean showPrivacyPolicy) {
        this.presenter = presenter;
        this.showPrivacyPolicy = showPrivacyPolicy;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        presenter.logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

        if (showPrivacyPolicy) {
            presenter.showError();
        }
    }

    @Override
    public void onError(ApiError apiError) {
        presenter.logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

        if (showPrivacyPolicy) {
            presenter.showError();
        }
    }

    @Override
    public void onSuccess(TermsOfServiceContent response) {
        // Stored before the view check, so the document is kept even if the view has detached.
        presenter.privacyPolicy = response;

        if (presenter.isViewAttached() && showPrivacyPolicy) {
            presenter.getView().showFragment(presenter.privacyPolicy.getPolicy(), "POLICY");
        }
    }
}

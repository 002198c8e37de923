/*
 * When the request succeeds, stores the fetched terms as the presenter's termsAndConditions. Both
 * failure paths post the same error log text that PrivacyPolicyCallback uses, so log entries from
 * the two fetches read alike. Nothing is shown to the user, and no view check is made.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;

public class TermsAndConditionsCallback extends ApiCallback {
    public final SignUpPresenter presenter;

    public TermsAndConditionsCallback(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        this.presenter.termsAndConditions = (TermsOfServiceContent) response;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        this.presenter.logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");
    }

    @Override
    public void onError(ApiError error) {
        this.presenter.logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");
    }
}

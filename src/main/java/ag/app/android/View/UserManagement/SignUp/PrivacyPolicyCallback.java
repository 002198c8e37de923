/*
 * When the request succeeds, casts the response to TermsOfServiceContent and stores it as the
 * presenter's privacyPolicy. Both failure kinds only post an error log line. privacyPolicy then
 * keeps its earlier value, which is null if it was never set. No view is consulted, so this runs
 * whether or not one is attached.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;

public class PrivacyPolicyCallback extends ApiCallback {
    public final SignUpPresenter presenter;

    public PrivacyPolicyCallback(SignUpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        this.presenter.privacyPolicy = (TermsOfServiceContent) response;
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

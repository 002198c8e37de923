/*
 * Loads the latest privacy policy and terms and conditions and records the user's acceptance of
 * them for the attached TermsOfServiceView. Each fetch caches its content in a public field that
 * the spans read and that supplies the version for the matching update request. A show flag on
 * each fetch decides whether success opens the document and whether failure is reported, while
 * every failure is sent to the remote logger. Accepting runs updatePrivacyPolicy and then, when
 * asked, updateTermsAndConditions, and only the last success calls finishFlow.
 */
package ag.app.android.View.TermsOfService.Fragments;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.TermsOfService.PrivacyPolicyUpdateRequest;
import ag.app.android.Model.User.TermsOfService.TermsAndConditionsUpdateRequest;
import ag.app.android.Model.User.TermsOfService.TermsOfServiceContent;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.TermsOfService.TermsOfServiceView;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class TermsOfServicePresenter extends BasePresenter<TermsOfServiceView> {

    @Inject
    public V2UserApi v2UserApi;
    /**
     * Null until the privacy-policy fetch succeeds; each later success replaces it.
     */
    public TermsOfServiceContent privacyPolicy;
    /**
     * Follows the same lifecycle as privacyPolicy and is filled by the terms fetch.
     */
    public TermsOfServiceContent termsAndConditions;
    @SuppressWarnings("WeakerAccess")
    @Inject
    public Context context;
    @SuppressWarnings("WeakerAccess")
    @Inject
    public AGLogger logger;

    @Inject
    public TermsOfServicePresenter() {}

    /**
     * With the flag true, as from a span tap, success opens the text through showFragment and
     * failure shows a network error; with the flag false, as at screen start, it only caches the
     * result or logs the failure.
     */
    public void fetchPrivacyPolicy(final boolean showPrivacyPolicy){
        v2UserApi.getLatestPrivacyPolicy().enqueue(new ApiCallback<TermsOfServiceContent>() {
            @Override
            public void onSuccess(TermsOfServiceContent data) {
                privacyPolicy = data;
                // The cache is updated even when no view is attached, so a later tap can use it.
                if (isViewAttached() && showPrivacyPolicy)
                    getView().showFragment(privacyPolicy.getPolicy(), "POLICY");
            }

            @Override
            public void onError(ApiError error) {
                logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

                // The nested ifs require both the show flag and an attached view before an error
                // is reported.
                if (showPrivacyPolicy)
                if(isViewAttached()) {
                    getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }
            }

            // Server errors are reported with the same generic network-unreachable text, not with
            // the server's description.
            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

                if (showPrivacyPolicy)
                if(isViewAttached()) {
                    getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }
            }
        });
    }

    /**
     * Mirrors fetchPrivacyPolicy for the terms document, caching into termsAndConditions and
     * opening the result with type "TERMSANDCONDITIONS" when the flag is set.
     */
    public void fetchTermsAndConditions(final boolean showTermsAndConditions){
        v2UserApi.getLatestTermsAndConditions().enqueue(new ApiCallback<TermsOfServiceContent>() {
            @Override
            public void onSuccess(TermsOfServiceContent data) {
                termsAndConditions = data;
                if (isViewAttached() && showTermsAndConditions)
                    getView().showFragment(termsAndConditions.getPolicy(), "TERMSANDCONDITIONS");
            }

            @Override
            public void onError(ApiError error) {
                logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

                if (showTermsAndConditions)
                if(isViewAttached()) {
                    getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                logger.kibanaApiLogger.postLog(null, "Failed to get latest privacy policy", "Error");

                if (showTermsAndConditions)
                if(isViewAttached()) {
                    getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }
            }
        });

    }

    /**
     * Sends an acceptance of the cached privacy-policy version for userId. With updateboth true,
     * success chains into updateTermsAndConditions; otherwise it finishes the flow. The fragment's
     * accept button always passes true.
     */
    public void updatePrivacyPolicy(String userId, boolean updateboth){
        if(privacyPolicy != null) {
            PrivacyPolicyUpdateRequest request = new PrivacyPolicyUpdateRequest(userId, privacyPolicy.getVersion());
            v2UserApi.updatePrivacyPolicy(request).enqueue(new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    // Chaining keeps the two requests in order, so finishFlow runs only after the
                    // terms request also succeeds.
                    if (updateboth)
                        updateTermsAndConditions(userId);
                    else if (isViewAttached())
                        getView().finishFlow();
                }

                @Override
                public void onError(ApiError error) {
                    logger.kibanaApiLogger.postLog(null, "Failed updating Privacy policy", "Error");

                    if (isViewAttached())
                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }

                // Unlike transport errors, a server error shows the description the server
                // returned.
                @Override
                public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                    logger.kibanaApiLogger.postLog(null, "Failed updating Privacy policy", "Error");

                    if (isViewAttached())
                        getView().showError(serverErrorResponse.getDescription());
                }
            });
        } else {
            // With nothing cached, this call only starts a silent fetch and sends no update; a
            // later tap can then use the fetched version.
            fetchPrivacyPolicy(false);
        }
    }

    /**
     * Sends an acceptance of the cached terms version; success finishes the flow through the view.
     */
    public void updateTermsAndConditions(String userId){
        if (termsAndConditions != null) {
            TermsAndConditionsUpdateRequest request = new TermsAndConditionsUpdateRequest(userId, termsAndConditions.getVersion());
            v2UserApi.updateTermsAndConditions(request).enqueue(new ApiCallback<Void>() {
                @Override
                public void onSuccess(Void data) {
                    if (isViewAttached())
                        getView().finishFlow();
                }

                @Override
                public void onError(ApiError error) {
                    logger.kibanaApiLogger.postLog(null, "Failed updating Terms and Conditions", "Error");

                    if (isViewAttached())
                        getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                }

                @Override
                public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                    logger.kibanaApiLogger.postLog(null, "Failed updating Terms and Conditions", "Error");

                    if (isViewAttached())
                        getView().showError(serverErrorResponse.getDescription());
                }
            });
        }else {
            // As in the privacy-policy case, this call only starts a silent refetch and sends no
            // update request.
            fetchTermsAndConditions(false);
        }

    }

}

package ag.app.android.View.Profile.SocialMedia;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Facebook.FacebookProfile;
import ag.app.android.Model.User.SocialMedia.LinkAccountRequest;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaPresenter;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

/**
 * Links a Facebook or LinkedIn account to the current user. The stored user keeps the linked id, so
 * the option shows as linked next time.
 */
public class SocialMediaLinkingPresenter extends BasePresenter<SocialMediaLinkingView> {

    @Inject
    public V2UserApi v2UserApi;
    @Inject
    public Preferences preferences;
    @Inject
    public AGLogger logger;
    @Inject
    public Context context;

    @Inject
    public SocialMediaLinkingPresenter() {
    }

    public void linkWithFacebook(FacebookProfile profile) {
        LinkAccountRequest request = new LinkAccountRequest();
        request.setId(preferences.getCurrentUser().getUserId());
        request.setFacebookId(profile.getId());
        v2UserApi.linkAccountWithFacebook(request).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                User user = preferences.getCurrentUser();
                user.setFacebookId(profile.getId());
                preferences.setCurrentUser(user);
                if (isViewAttached()) {
                    getView().showSuccess(Utils.getString(context, R.string.profile_socialMedia_linked, "Facebook"),
                            SocialMediaPresenter.ThirdPartyType.Facebook.name());
                }
            }

            @Override
            public void onError(ApiError error) {
                showLinkError(error);
            }

            @Override
            public void onCustomServerError(ServerErrorResponse serverError) {
                showLinkError(serverError.getDescription());
            }
        });
    }

    /**
     * A failed request: offline gives the network message, anything else the general one.
     */
    public void showLinkError(ApiError error) {
        showLinkError(Utils.getString(context, ScreenHelpers.isConnected(context)
                ? R.string.common_generalErrorMessage : R.string.common_networkNotReachable));
    }

    /**
     * Logs the failure and shows the message while a view is attached.
     */
    public void showLinkError(String message) {
        logger.logE("Failed to link social media account: " + message);
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(message);
        }
    }
}

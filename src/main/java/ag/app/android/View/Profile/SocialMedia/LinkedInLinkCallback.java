package ag.app.android.View.Profile.SocialMedia;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.LinkedIn.LinkedInProfile;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.SocialMediaPresenter;

/**
 * Result of linking the LinkedIn profile to the current user.
 */
public class LinkedInLinkCallback extends ApiCallback<Void> {
    public final SocialMediaLinkingPresenter this$0;
    public final LinkedInProfile val$profile;

    public LinkedInLinkCallback(SocialMediaLinkingPresenter presenter, LinkedInProfile profile) {
        this.this$0 = presenter;
        this.val$profile = profile;
    }

    @Override
    public void onSuccess(Void response) {
        User user = this.this$0.preferences.getCurrentUser();
        user.setLinkedInId(this.val$profile.getId());
        this.this$0.preferences.setCurrentUser(user);
        if (this.this$0.isViewAttached()) {
            this.this$0.getView().showSuccess(Utils.getString(this.this$0.context, R.string.profile_socialMedia_linked, "LinkedIn"),
                    SocialMediaPresenter.ThirdPartyType.LinkedIn.name());
        }
    }

    @Override
    public void onError(ApiError error) {
        this.this$0.showLinkError(error);
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        this.this$0.showLinkError(serverError.getDescription());
    }
}

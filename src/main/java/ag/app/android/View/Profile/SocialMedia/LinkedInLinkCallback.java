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
    public final SocialMediaLinkingPresenter presenter;
    public final LinkedInProfile profile;

    public LinkedInLinkCallback(SocialMediaLinkingPresenter presenter, LinkedInProfile profile) {
        this.presenter = presenter;
        this.profile = profile;
    }

    @Override
    public void onSuccess(Void response) {
        User user = this.presenter.preferences.getCurrentUser();
        user.setLinkedInId(this.profile.getId());
        this.presenter.preferences.setCurrentUser(user);
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().showSuccess(Utils.getString(this.presenter.context, R.string.profile_socialMedia_linked, "LinkedIn"),
                    SocialMediaPresenter.ThirdPartyType.LinkedIn.name());
        }
    }

    @Override
    public void onError(ApiError error) {
        this.presenter.showLinkError(error);
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverError) {
        this.presenter.showLinkError(serverError.getDescription());
    }
}

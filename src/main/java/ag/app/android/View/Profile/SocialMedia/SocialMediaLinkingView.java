package ag.app.android.View.Profile.SocialMedia;

import ag.app.android.View.GenericInterfaces.Error;
import ag.app.android.mvp.View;

/**
 * The screen linking Facebook and LinkedIn to the signed-in account.
 */
public interface SocialMediaLinkingView extends View, Error {

    void hideLoading();

    /**
     * thirdPartyType is a SocialMediaPresenter.ThirdPartyType name: the account that got linked.
     */
    void showSuccess(String message, String thirdPartyType);
}

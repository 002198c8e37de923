/*
 * Screen contract for third-party sign-up; login results route to finish-account or trips.
 */
package ag.app.android.View.UserManagement.SignUp.SocialMedia;

import ag.app.android.mvp.View;

public interface SocialMediaView extends View, ag.app.android.View.GenericInterfaces.Error {

	void showFinishAccount();

	void showLinkedInLoading(boolean show);

	void showTripsList();
}

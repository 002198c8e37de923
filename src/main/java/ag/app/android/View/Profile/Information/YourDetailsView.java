/*
 * Callbacks the profile-details presenter and activity use to switch sections, show dialogs, start
 * a password change, save the user and report success or errors.
 */
package ag.app.android.View.Profile.Information;

import ag.app.android.Model.User.User;
import ag.app.android.View.GenericInterfaces.Error;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

public interface YourDetailsView extends View, Success, Error {
	void showPersonalInformationFragment();

	void showAddressFragment();

	void showContactFragment();

	void sendConfirmationCode();

	void showInvalidDateDialog();

	void callOnBackPressed();

	void saveUser(User user);

	void showEnterConfirmationCode();

	void showChangePassword();
}

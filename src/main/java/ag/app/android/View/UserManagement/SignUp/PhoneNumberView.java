/*
 * Screen contract that SignUpPresenter's callbacks drive during phone verification. It covers
 * reading the entered number, reporting whether a code was sent and confirmed, and moving on to
 * user creation.
 */
package ag.app.android.View.UserManagement.SignUp;

import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface PhoneNumberView extends View, Loading, ag.app.android.View.GenericInterfaces.Error
{
	String getPhoneNumber();
	void confirmationNotSent();
	void confirmationCodeSent();
	void confirmationFailed();
	void phoneNumberUnavailable();
	void codeConfirmed();
	void showCreateUserActivity();
}

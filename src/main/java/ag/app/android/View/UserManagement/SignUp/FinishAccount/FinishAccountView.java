/*
 * Screen contract for finishing sign-up, combining loading and error display with the
 * phone-verification steps that this package's callbacks drive.
 */
package ag.app.android.View.UserManagement.SignUp.FinishAccount;

import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.mvp.View;

public interface FinishAccountView extends View, Loading, ag.app.android.View.GenericInterfaces.Error {

	void showFragment(String title, String policyUrl);

	void showConfirmPhoneNumber();

	void confirmationCodeSent();

	void confirmationNotSent();

	void confirmationFailed();

	void codeConfirmed();
}

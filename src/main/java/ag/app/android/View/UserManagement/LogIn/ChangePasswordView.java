package ag.app.android.View.UserManagement.LogIn;

import ag.app.android.View.GenericInterfaces.Error;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.GenericInterfaces.Success;
import ag.app.android.mvp.View;

/**
 * The screen setting a new password with a reset code sent by SMS.
 */
public interface ChangePasswordView extends View, Loading, Success, Error {

    /**
     * The reset code was accepted; it goes with the new password.
     */
    void codeValidated(String confirmationCode);

    void codeRejected();

    void passwordChanged();
}

package apdu;

import ag.app.android.View.UserManagement.LogIn.LoginActivity;

/**
 * Runs a while after the LinkedIn sheet was opened from the login screen: its loading state ends.
 */
public final class DelayedActionsExternalSyntheticLambda1 implements Runnable {
    public final LoginActivity f$0;

    public DelayedActionsExternalSyntheticLambda1(LoginActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public void run() {
        f$0.showLinkedInLoading(false);
    }
}

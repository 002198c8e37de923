package apdu;

import ag.app.android.View.UserManagement.LogIn.LoginActivity;

/**
 * Runs a while after the LinkedIn sheet was opened from the login screen: its loading state ends.
 */
public final class DelayedLinkedInLoadingAction implements Runnable {
    public final LoginActivity activity;

    public DelayedLinkedInLoadingAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showLinkedInLoading(false);
    }
}

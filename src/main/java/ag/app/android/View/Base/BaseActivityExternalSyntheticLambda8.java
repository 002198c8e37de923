package ag.app.android.View.Base;

import ag.app.android.View.UserManagement.LogIn.LoginActivity;

/**
 * Deferred action of the LinkedIn login: gives both social buttons back (BaseActivityRunnable's
 * branch for the login screen).
 */
public final class BaseActivityExternalSyntheticLambda8 implements Runnable {
    public final BaseActivityRunnable f$0;

    public BaseActivityExternalSyntheticLambda8(LoginActivity activity) {
        this.f$0 = new BaseActivityRunnable(activity);
    }

    @Override
    public void run() {
        this.f$0.run();
    }
}

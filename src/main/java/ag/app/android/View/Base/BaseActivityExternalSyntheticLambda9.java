package ag.app.android.View.Base;

import ag.app.android.View.UserManagement.SignUp.SignUpActivity;

/**
 * Deferred action of the LinkedIn sign-up: stops the LinkedIn loader (BaseActivityRunnable's
 * branch for the sign-up screen).
 */
public final class BaseActivityExternalSyntheticLambda9 implements Runnable {
    public final BaseActivityRunnable f$0;

    public BaseActivityExternalSyntheticLambda9(SignUpActivity activity) {
        this.f$0 = new BaseActivityRunnable(activity);
    }

    @Override
    public void run() {
        this.f$0.run();
    }
}

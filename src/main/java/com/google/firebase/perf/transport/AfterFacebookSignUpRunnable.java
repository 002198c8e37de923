package com.google.firebase.perf.transport;

import ag.app.android.View.UserManagement.SignUp.SignUpActivity;
import ag.app.android.View.UserManagement.SignUp.EnableSocialButtonsRunnable;

/**
 * The project's deferred action after a Facebook sign-up tap:
 * gives both social buttons back.
 */
public final /* synthetic */ class AfterFacebookSignUpRunnable implements Runnable {
    public final /* synthetic */ SignUpActivity activity;

    public /* synthetic */ AfterFacebookSignUpRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new EnableSocialButtonsRunnable(this.activity, 1).run();
    }
}

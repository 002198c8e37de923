package com.google.firebase.perf.transport;

import ag.app.android.View.UserManagement.SignUp.SignUpActivity;
import ag.app.android.View.UserManagement.SignUp.SignUpActivityExternalSyntheticLambda1;

/**
 * The project's deferred action after a Facebook sign-up tap:
 * gives both social buttons back.
 */
public final /* synthetic */ class EnableSocialButtonsRunnable implements Runnable {
    public final /* synthetic */ SignUpActivity activity;

    public /* synthetic */ EnableSocialButtonsRunnable(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new SignUpActivityExternalSyntheticLambda1(this.activity, 1).run();
    }
}

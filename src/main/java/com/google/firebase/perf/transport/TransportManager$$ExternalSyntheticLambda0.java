package com.google.firebase.perf.transport;

import ag.app.android.View.UserManagement.SignUp.SignUpActivity;
import ag.app.android.View.UserManagement.SignUp.EnableSocialButtonsRunnable;

/**
 * The project's deferred action after a Facebook sign-up tap (a merged name, not Firebase's):
 * gives both social buttons back.
 */
public final /* synthetic */ class TransportManager$$ExternalSyntheticLambda0 implements Runnable {
    public final /* synthetic */ SignUpActivity f$0;

    public /* synthetic */ TransportManager$$ExternalSyntheticLambda0(SignUpActivity activity) {
        this.f$0 = activity;
    }

    @Override
    public final void run() {
        new EnableSocialButtonsRunnable(this.f$0, 1).run();
    }
}

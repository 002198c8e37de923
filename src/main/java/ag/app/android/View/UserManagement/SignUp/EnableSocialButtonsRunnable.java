package ag.app.android.View.UserManagement.SignUp;

import androidx.cardview.widget.CardView;

/**
 * Deferred action of the sign-up screen. Id 1, the one callers pass, gives both social buttons
 * back after a sign-in attempt started.
 */
public final class EnableSocialButtonsRunnable implements Runnable {
    public final SignUpActivity f$0;
    public final int classId;

    public EnableSocialButtonsRunnable(SignUpActivity activity, int classId) {
        this.f$0 = activity;
        this.classId = classId;
    }

    @Override
    public void run() {
        ((CardView) this.f$0.binding.facebookButton).setEnabled(true);
        ((CardView) this.f$0.binding.linkedInButton).setEnabled(true);
    }
}

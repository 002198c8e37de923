package ag.app.android.View.UserManagement.SignUp;

import androidx.cardview.widget.CardView;

/**
 * Deferred action of the sign-up screen. Id 1, the one callers pass, gives both social buttons
 * back after a sign-in attempt started.
 */
public final class EnableSocialButtonsRunnable implements Runnable {
    public final SignUpActivity activity;
    public final int classId;

    public EnableSocialButtonsRunnable(SignUpActivity activity, int classId) {
        this.activity = activity;
        this.classId = classId;
    }

    @Override
    public void run() {
        ((CardView) this.activity.binding.facebookButton).setEnabled(true);
        ((CardView) this.activity.binding.linkedInButton).setEnabled(true);
    }
}

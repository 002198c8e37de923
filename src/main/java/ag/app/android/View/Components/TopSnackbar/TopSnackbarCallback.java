package ag.app.android.View.Components.TopSnackbar;

import ag.app.android.View.Base.BaseActivityRunnable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends a top snackbar's slide-out: the snackbar is removed as manually dismissed.
 */
public class TopSnackbarCallback extends AnimatorListenerAdapter {
    public final TopSnackbar outer;

    public TopSnackbarCallback(TopSnackbar outer) {
        this.outer = outer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        new BaseActivityRunnable(this).run();
    }
}

/*
 * Holds one FastOutSlowInInterpolator in a public static constant, built once by the static
 * initializer when the class first loads, so that callers share a single instance.
 */
package ag.app.android.View.Components.TopSnackbar;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class TopSnackbarAnimationUtils {
    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR;

    static {
        new LinearInterpolator();
        FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
        new DecelerateInterpolator();
    }
}

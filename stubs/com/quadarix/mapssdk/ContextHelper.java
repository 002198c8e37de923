/* Stand-in for the QuadaRix indoor-maps SDK's ContextHelper (not served): holds the application context and the screen density. */
package com.quadarix.mapssdk;

import android.content.Context;
import android.content.res.Resources;

public final class ContextHelper {
    private static volatile float density = Resources.getSystem().getDisplayMetrics().density;

    public final Context context;

    public ContextHelper(Context context) {
        this.context = context;
        onConfigurationChanged();
    }

    /** Takes the density again, as it may change with the configuration. */
    public void onConfigurationChanged() {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity() {
        return density;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * density);
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's DisplayUtils (not served): the screen density, as ContextHelper holds it. */
package com.quadarix.mapssdk;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float getDensity() {
        return ContextHelper.getDensity();
    }
}

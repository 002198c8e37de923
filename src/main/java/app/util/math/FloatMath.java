/*
 * Subtracts f2 from f, scales by f3 and adds f4; for example, (5, 1, 2, 3) gives (5 − 1) × 2 + 3 =
 * 11.
 */
package app.util.math;

public final class FloatMath {
    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }
}

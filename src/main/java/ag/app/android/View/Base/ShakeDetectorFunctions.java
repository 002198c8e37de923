package ag.app.android.View.Base;

import android.os.Vibrator;

/**
 * What a shake of the device does on any screen: a short vibration, then the support sheet opens
 * (BaseActivity keeps a second sheet from opening over one already shown).
 */
public final class ShakeDetectorFunctions {

    private ShakeDetectorFunctions() {
    }

    public static void hearShake(BaseActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        Vibrator vibrator = activity.getVibrator();
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
        activity.showSupportFragment(null);
    }
}

package ag.app.android.View.Base;

import ag.app.android.Utils.ShakeDetector;

/**
 * Hears the shakes BaseActivity's detector reports while the activity is resumed.
 */
public class ShakeListener implements ShakeDetector.Listener {
    private final BaseActivity activity;

    public ShakeListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hearShake() {
        ShakeDetectorFunctions.hearShake(activity);
    }
}

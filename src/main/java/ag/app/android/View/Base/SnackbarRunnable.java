package ag.app.android.View.Base;

import android.content.Context;
import android.os.Vibrator;
import android.text.SpannableString;
import android.view.View;

/**
 * Shows one top snackbar from BaseActivity on the main looper. A snackbar that asks for vibration
 * buzzes the device once, and its text then opens support when tapped.
 */
public class SnackbarRunnable implements Runnable {
    private final View view;
    private final boolean vibration;
    private final BaseActivitySnackbarRunnable snackbar;

    public SnackbarRunnable(View view, String message, int imageId, int colorId, boolean vibration, int duration) {
        this.view = view;
        this.vibration = vibration;
        this.snackbar = new BaseActivitySnackbarRunnable(view, message, imageId, colorId, vibration, duration);
    }

    public SnackbarRunnable(View view, SpannableString message, int imageId, int colorId, boolean vibration, int duration) {
        this.view = view;
        this.vibration = vibration;
        this.snackbar = new BaseActivitySnackbarRunnable(view, message, imageId, colorId, vibration, duration);
    }

    @Override
    public void run() {
        if (vibration) {
            Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        snackbar.run();
    }
}

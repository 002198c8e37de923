package apdu;

import android.os.Vibrator;

/**
 * Ends the failure pulse of a door opening: cancels the vibrator it is given.
 */
public final class CancelVibrationRunnable implements Runnable {
    private final Vibrator vibrator;

    public CancelVibrationRunnable(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public void run() {
        vibrator.cancel();
    }
}

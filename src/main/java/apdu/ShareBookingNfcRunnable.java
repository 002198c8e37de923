package apdu;

import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.View.HomeScreen.Connect.NFCSharing.ShareBookingNfcActivity;

/**
 * Shows the NFC share screen's success state; run on the UI thread.
 */
public final class ShareBookingNfcRunnable implements Runnable {
    public final ShareBookingNfcActivity activity;

    public ShareBookingNfcRunnable(ShareBookingNfcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new BaseActivityRunnable(activity).run();
    }
}

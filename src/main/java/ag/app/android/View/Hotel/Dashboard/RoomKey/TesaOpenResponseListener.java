package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.app.Activity;

import com.solravex.tesalocklibrary.TESALockLib;

/**
 * Holds the presenter and the activity passed in for open-response handling.
 */
public class TesaOpenResponseListener implements TESALockLib.OnOpenResponseReceivedListener {

    public final TesaPresenter presenter;
    public final Activity activity;

    public TesaOpenResponseListener(TesaPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

}

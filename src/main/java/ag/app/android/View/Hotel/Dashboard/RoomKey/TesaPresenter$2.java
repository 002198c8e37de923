package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.app.Activity;

import com.solravex.tesalocklibrary.TESALockLib;

/**
 * Holds the presenter and the activity passed in for open-response handling.
 */
public class TesaPresenter$2 implements TESALockLib.OnOpenResponseReceivedListener {

    private final TesaPresenter presenter;
    private final Activity activity;

    public TesaPresenter$2(TesaPresenter presenter, Activity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

}

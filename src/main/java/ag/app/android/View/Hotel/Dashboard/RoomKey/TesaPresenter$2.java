package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.app.Activity;

import com.solravex.tesalocklibrary.TESALockLib;

/**
 * Holds the presenter and the activity passed in for open-response handling.
 */
public class TesaPresenter$2 implements TESALockLib.OnOpenResponseReceivedListener {

    public final TesaPresenter this$0;
    public final Activity val$activity;

    public TesaPresenter$2(TesaPresenter presenter, Activity activity) {
        this.this$0 = presenter;
        this.val$activity = activity;
    }

}

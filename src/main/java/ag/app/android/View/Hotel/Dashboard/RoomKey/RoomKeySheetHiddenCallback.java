package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class RoomKeySheetHiddenCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final RoomKeyBottomSheetFragment fragment;

    public RoomKeySheetHiddenCallback(RoomKeyBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    public void onSlide(View view, float f) {
    }

    public void onStateChanged(View view, int i) {
        // Tasks are stopped before dismissing so none keep running for the hidden sheet.
        if (i == BottomSheetBehavior.STATE_HIDDEN) {
            this.fragment.terminateTasks();
            this.fragment.dismiss();
        }
    }
}

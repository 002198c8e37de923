package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class RoomKeyBottomSheetFragment$2 extends BottomSheetBehavior.BottomSheetCallback {

    public final RoomKeyBottomSheetFragment this$0;

    public RoomKeyBottomSheetFragment$2(RoomKeyBottomSheetFragment fragment) {
        this.this$0 = fragment;
    }

    public void onSlide(View view, float f) {
    }

    public void onStateChanged(View view, int i) {
        // 5 is BottomSheetBehavior.STATE_HIDDEN; tasks are stopped before dismissing so none keep
        // running for the hidden sheet.
        if (i == 5) {
            this.this$0.terminateTasks();
            this.this$0.dismiss();
        }
    }
}

/*
 * Bottom-sheet callback that closes the owning filter sheet once the sheet reaches the hidden
 * state, ignoring slide progress. The sheet fragment registers a new one each time its dialog is
 * shown.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DismissOnHiddenCallback extends BottomSheetBehavior.BottomSheetCallback {

    private final ChooseRoomFilterSheetFragment fragment;

    public DismissOnHiddenCallback(ChooseRoomFilterSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.fragment.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}

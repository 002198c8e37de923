/*
 * Bottom sheet callback that closes the choose-key sheet as soon as it reaches the half-expanded
 * state; every other state and all slide movement are ignored.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DismissOnStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    private final ChooseKeySheetFragment fragment;

    public DismissOnStateCallback(ChooseKeySheetFragment fragmentStuff) {
        fragment = fragmentStuff;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only STATE_HALF_EXPANDED is handled, so expanded, collapsed or dragging leave the sheet
        // open.
        switch (newState) {
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                fragment.dismiss();
                break;
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {  }
}

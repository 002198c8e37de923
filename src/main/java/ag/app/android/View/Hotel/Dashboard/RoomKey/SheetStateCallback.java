/*
 * Bottom-sheet callback for HotekKeyFragment that closes the fragment when the sheet becomes half
 * expanded or hidden. All other states and slide offsets are ignored.
 */
package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    private final HotekKeyFragment fragment;

    /**
     * Keeps a reference to the fragment that should be closed when the sheet leaves view.
     */
    public SheetStateCallback(HotekKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (newState) {
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
            case BottomSheetBehavior.STATE_HIDDEN:
                // Dismiss the fragment when the bottom sheet is half-expanded or hidden
                fragment.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        bottomSheet.getId();
    }
}

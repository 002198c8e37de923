package ag.app.android.View.Hotel.Dashboard.RoomKey;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Closes the standalone Hotek key sheet once it is dragged away.
 */
public class HotekKeyFragmentCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final HotekKeyFragment fragment;

    public HotekKeyFragmentCallback(HotekKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {
    }
}

/*
 * Closes the experience fragment once its bottom sheet reaches the hidden state. Slide progress is
 * ignored, so the hidden state is the only event that reaches the fragment.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ExperienceSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final ExperienceUniverseFragment fragment;

    public ExperienceSheetCallback(ExperienceUniverseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            this.fragment.dismiss();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}

/*
 * Dismisses the date fragment when its bottom sheet is swiped to hidden; slide progress is
 * ignored.
 */
package ag.app.android.View.Grab.SelectDateFragment;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SelectDateSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    SelectDateFragment fragment;

    public SelectDateSheetCallback(SelectDateFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the hidden state dismisses the fragment; expanded, collapsed and dragging states
        // are left alone.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismiss();
        }
    }
}

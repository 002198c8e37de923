/*
 * Bottom-sheet callback that closes the CountryCodeFragment as soon as its sheet reaches the
 * hidden state, for example after being swiped down.
 */
package ag.app.android.View.UserManagement.CountryCode;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Dismisses the fragment when its bottom sheet gets hidden
 */
public class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * The fragment to dismiss; it is fixed when the callback is created.
     */
    private final CountryCodeFragment fragment;

    public BottomSheetDismissCallback(CountryCodeFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the hidden state triggers dismissal; expanded, collapsed, dragging and settling are
        // ignored.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}

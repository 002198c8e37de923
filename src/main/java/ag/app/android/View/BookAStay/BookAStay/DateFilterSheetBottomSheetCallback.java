/*
 * Closes the date filter sheet when it is swiped down. Once the bottom sheet reaches STATE_HIDDEN,
 * it tells the fragment's listener through onSlideDown and then dismisses the fragment; slide
 * progress is ignored.
 */
package ag.app.android.View.BookAStay.BookAStay;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DateFilterSheetBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final DateFilterSheetFragment fragment;

    public DateFilterSheetBottomSheetCallback(DateFilterSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        switch (newState) {
            case BottomSheetBehavior.STATE_HIDDEN: {
                // The listener is read from the fragment when the callback fires, so the host must
                // have set it by then.
                this.fragment.iDateFilterSheetFragment.onSlideDown();
                this.fragment.dismiss();
            }
            break;
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}

/*
 * Closes the card chooser when its bottom sheet reaches STATE_HIDDEN, so swiping the sheet away
 * dismisses the owning fragment as well. Slide offsets are ignored.
 */
package ag.app.android.View.Payment.ChooseCreditCard;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The card chooser sheet's drag callback: dismisses the bottom sheet fragment when it is hidden
 */
public class ChooseCreditCardBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    private final ChooseCreditCardFragment fragment;

    @SuppressWarnings("WeakerAccess")
    public ChooseCreditCardBottomSheetCallback(ChooseCreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if(newState == BottomSheetBehavior.STATE_HIDDEN){
            fragment.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }
}

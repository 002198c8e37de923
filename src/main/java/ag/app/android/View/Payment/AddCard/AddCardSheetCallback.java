package ag.app.android.View.Payment.AddCard;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Ties the sheet's hidden state to dismissal of its owner; slide progress is ignored.
 */
class AddCardSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    //region Class Fields

    private final AddCardSheetFragment owner;

    //endregion Class Fields

    //region Constructor

    AddCardSheetCallback(AddCardSheetFragment owner) {
        this.owner = owner;
    }

    //endregion Constructor

    //region Inherited Methods

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Dismiss the AddCardSheetFragment once the sheet is hidden
        if (BottomSheetBehavior.STATE_HIDDEN == newState) {
            // This dismissal then passes through AddCardSheetFragment.onDismiss to the content
            // fragment.
            owner.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        //Nothing here
    }

    //endregion Inherited Methods
}

package ag.app.android.View.Components;

import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardFragment;

import android.content.DialogInterface;

/**
 * Show listener of the card chooser sheet: opens it at full screen height, expanded, and dismisses
 * the fragment once the sheet is dragged away (SortFilterSheetFragment$$ExternalSyntheticLambda0).
 */
public class SortFilterSheetOnShowListener implements DialogInterface.OnShowListener {
    private final DialogInterface.OnShowListener listener;

    public SortFilterSheetOnShowListener(ChooseCreditCardFragment fragment) {
        this.listener = new SortFilterSheetFragment$$ExternalSyntheticLambda0(fragment);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        listener.onShow(dialog);
    }
}

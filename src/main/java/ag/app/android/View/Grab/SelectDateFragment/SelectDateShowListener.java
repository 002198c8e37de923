/*
 * Runs when the bottom-sheet dialog appears: it finds the sheet container, sets its peek height to
 * the screen height measured in the fragment's onCreateView, opens it fully and registers the
 * callback that dismisses the fragment once the sheet is hidden.
 */
package ag.app.android.View.Grab.SelectDateFragment;

import ag.app.android.R;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SelectDateShowListener implements DialogInterface.OnShowListener {
    private final SelectDateFragment fragment;

    public SelectDateShowListener(SelectDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        // heightPixels stays zero if the fragment's onCreateView has not filled displayMetrics
        // before the dialog is shown.
        BottomSheetBehavior.from(frameLayout).setPeekHeight(fragment.displayMetrics.heightPixels);
        BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior.from(frameLayout).addBottomSheetCallback(new SelectDateSheetCallback(fragment));
    }
}

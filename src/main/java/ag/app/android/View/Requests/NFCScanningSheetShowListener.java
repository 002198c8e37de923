package ag.app.android.View.Requests;

import ag.app.android.R;
import ag.app.android.View.Hotel.Passport.NFCScan.NFCScanningSheetCallback;
import ag.app.android.View.Hotel.Passport.NFCScan.NFCScanningSheetFragment;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Show listener of the NFC scanning sheet: opens it fully expanded, skipping the collapsed state,
 * and reports the scan cancelled once the sheet is dragged away (NFCScanningSheetCallback).
 */
public final /* synthetic */ class NFCScanningSheetShowListener implements DialogInterface.OnShowListener {
    public final /* synthetic */ NFCScanningSheetFragment fragment;

    public /* synthetic */ NFCScanningSheetShowListener(NFCScanningSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new NFCScanningSheetCallback(fragment));
    }
}

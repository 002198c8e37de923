package ag.app.android.View.Grab.SelectDateFragment;

import ag.app.android.R;
import ag.app.android.View.Hotel.HotelUniverse.ExperienceSheetCallback;
import ag.app.android.View.Hotel.HotelUniverse.ExperienceUniverseFragment;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Show listener of the experience sheet: like the date sheet's, it opens the sheet expanded and
 * dismisses the fragment once the sheet is dragged away.
 */
public final class ExperienceSheetShowListener implements DialogInterface.OnShowListener {
    public final /* synthetic */ ExperienceUniverseFragment fragment;

    public ExperienceSheetShowListener(ExperienceUniverseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return;
        }
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.addBottomSheetCallback(new ExperienceSheetCallback(fragment));
    }
}

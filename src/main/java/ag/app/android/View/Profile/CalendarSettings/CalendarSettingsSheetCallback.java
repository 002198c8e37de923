/*
 * Bottom sheet callback that dismisses the owning CalendarSettingsSheetFragment once the sheet
 * reaches STATE_HIDDEN.
 */
package ag.app.android.View.Profile.CalendarSettings;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class CalendarSettingsSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final CalendarSettingsSheetFragment sheetFragment;

    public CalendarSettingsSheetCallback(CalendarSettingsSheetFragment sheetFragment) {
        this.sheetFragment = sheetFragment;
    }

    @Override
    public void onStateChanged(@NonNull View sheet, int newState) {
        // Dragging the sheet away also dismisses the fragment.
        if(newState == BottomSheetBehavior.STATE_HIDDEN) { this.sheetFragment.dismiss(); }
    }

    /**
     * Slide offsets are ignored; only reaching the hidden state leads to any action.
     */
    @Override
    public void onSlide(@NonNull View sheet, float slideOffset) { }
}

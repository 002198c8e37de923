package ag.app.android.View.Support;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The support sheet's state callback. When the sheet is hidden, asks the host activity to refresh the ticket's comments, then
 * dismisses the sheet.
 */
public class SupportSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    SupportRequestSheetFragment sheet;

    public SupportSheetStateCallback(SupportRequestSheetFragment sheetFragment) {
        sheet = sheetFragment;
    }

    @Override
    public void onStateChanged(@NonNull View view, int state) {
        if (state == BottomSheetBehavior.STATE_HIDDEN) {
            // The host activity must implement SupportRequestView. A failed cast or refresh is
            // only printed, and the sheet still dismisses.
            try {
                ((SupportRequestView) sheet.getActivity()).refreshComments(sheet.getTicketId());
            }catch (Exception e) {
                e.printStackTrace();
            }

            sheet.dismiss();
        }
    }

    @Override
    public void onSlide(@NonNull View view, float v) {
    }
}

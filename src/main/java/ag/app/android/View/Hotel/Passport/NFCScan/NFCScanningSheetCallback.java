/*
 * Bottom-sheet state callback for the NFC scanning sheet: on the cancel states it looks up the
 * host activity's ScanPassportView fragment tagged "ScanFragment" and calls nfcCancelled on it.
 */
package ag.app.android.View.Hotel.Passport.NFCScan;

import ag.app.android.View.Hotel.Passport.ScanPassportView;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class NFCScanningSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    private final NFCScanningSheetFragment fragment;

    public NFCScanningSheetCallback(NFCScanningSheetFragment nfcScanningSheetFragment) {
        this.fragment = nfcScanningSheetFragment;
    }

    @Override
    public void onSlide(View view, float f) {
        view.getId();
    }

    @Override
    public void onStateChanged(View view, int i) {
        // Half-expanding the sheet counts as a cancel, the same as hiding it.
        if (i == BottomSheetBehavior.STATE_HALF_EXPANDED || i == BottomSheetBehavior.STATE_HIDDEN) {
            // Any failure here, such as a detached fragment or no ScanPassportView under
            // "ScanFragment", is printed and swallowed, so a state change never crashes the sheet.
            try {
                ((ScanPassportView) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("ScanFragment")).nfcCancelled();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package ag.app.android.View.Components;

import ag.app.android.R;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyBottomSheetFragment;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeySheetHiddenCallback;
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardFragment;
import ag.app.android.View.Payment.ChooseCreditCard.ChooseCreditCardBottomSheetCallback;
import ag.app.android.View.Profile.Currency.ChooseCurrency.ChooseCurrencySheetFragment;
import ag.app.android.View.Profile.Currency.ChooseCurrency.ChooseCurrencySheetFragment.ChooseCurrencySheetCallback;
import ag.app.android.View.Support.SupportRequestSheetFragment;
import ag.app.android.View.Support.SupportSheetStateCallback;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetFragment;
import ag.app.android.View.UserManagement.SignUp.SocialMedia.LinkedIn.LinkedInSheetCallback;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * One OnShowListener shared by five sheet fragments. Each constructor stores its fragment in f$0
 * and a fixed classId, which picks the branch in onShow.
 */
public final /* synthetic */ class SortFilterSheetOnShowListener implements DialogInterface.OnShowListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ SortFilterSheetOnShowListener(RoomKeyBottomSheetFragment roomKeyBottomSheetFragment) {
        this.classId = 1;
        this.f$0 = roomKeyBottomSheetFragment;
    }

    /**
     * Show listener of the card chooser sheet: opens it at full screen height, expanded, and dismisses
     * the fragment once the sheet is dragged away.
     */
    public /* synthetic */ SortFilterSheetOnShowListener(ChooseCreditCardFragment chooseCreditCardFragment) {
        this.classId = 2;
        this.f$0 = chooseCreditCardFragment;
    }

    public /* synthetic */ SortFilterSheetOnShowListener(ChooseCurrencySheetFragment chooseCurrencySheetFragment) {
        this.classId = 3;
        this.f$0 = chooseCurrencySheetFragment;
    }

    public /* synthetic */ SortFilterSheetOnShowListener(SupportRequestSheetFragment supportRequestSheetFragment) {
        this.classId = 4;
        this.f$0 = supportRequestSheetFragment;
    }

    public /* synthetic */ SortFilterSheetOnShowListener(LinkedInSheetFragment linkedInSheetFragment) {
        this.classId = 5;
        this.f$0 = linkedInSheetFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Every branch expects the dialog to contain design_bottom_sheet. If findViewById returns
        // null, BottomSheetBehavior.from fails.
        switch (this.classId) {
            case 1: {
                RoomKeyBottomSheetFragment fragment = (RoomKeyBottomSheetFragment) this.f$0;
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                // The peek height is the full screen height from the fragment's displayMetrics,
                // and the sheet opens expanded.
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(fragment.displayMetrics.heightPixels);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new RoomKeySheetHiddenCallback(fragment));
                return;
            }
            case 2: {
                ChooseCreditCardFragment fragment = (ChooseCreditCardFragment) this.f$0;
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(fragment.displayMetrics.heightPixels);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new ChooseCreditCardBottomSheetCallback(fragment));
                return;
            }
            case 3: {
                ChooseCurrencySheetFragment fragment = (ChooseCurrencySheetFragment) this.f$0;
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                // With collapsed skipped, dragging down from expanded goes straight to hidden.
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new ChooseCurrencySheetCallback(fragment));
                return;
            }
            case 4: {
                SupportRequestSheetFragment fragment = (SupportRequestSheetFragment) this.f$0;
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(true);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                // Replaces all existing callbacks with this one
                BottomSheetBehavior.from(bottomSheet).setBottomSheetCallback(new SupportSheetStateCallback(fragment));
                return;
            }
            // Covers classId 5. Any other unmatched id would also land here and fail the cast
            // unless f$0 is a LinkedInSheetFragment.
            default: {
                LinkedInSheetFragment fragment = (LinkedInSheetFragment) this.f$0;
                FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setPeekHeight(fragment.displayMetrics.heightPixels);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new LinkedInSheetCallback(fragment));
                return;
            }
        }
    }
}

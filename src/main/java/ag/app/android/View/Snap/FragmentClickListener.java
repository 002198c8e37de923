package ag.app.android.View.Snap;

import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;
import ag.app.android.View.Profile.Currency.ChooseCurrency.ChooseCurrencySheetFragment;
import ag.app.android.View.Profile.Currency.CurrencyFragment;

import android.view.View;

/**
 * Click listener shared by two screens; the constructor used picks the action.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object f$0;

    /**
     * The currency field opens the currency sheet; the choice comes back to the fragment.
     */
    public FragmentClickListener(CurrencyFragment fragment) {
        this.classId = 0;
        this.f$0 = fragment;
    }

    /**
     * The locker sign button continues the rental with the entered information.
     */
    public FragmentClickListener(LockerInformationFragment fragment) {
        this.classId = 1;
        this.f$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                CurrencyFragment currencyFragment = (CurrencyFragment) this.f$0;
                ChooseCurrencySheetFragment sheet = new ChooseCurrencySheetFragment();
                sheet.listener = currencyFragment;
                ScreenHelpers.showBottomSheetFragment(sheet, currencyFragment.getChildFragmentManager());
                return;
            default:
                ((LockerInformationFragment) this.f$0).continueFlow();
                return;
        }
    }
}

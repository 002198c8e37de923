package ag.app.android.View.Snap;

import ag.app.android.Utils.R$style;
import ag.app.android.View.Locker.LockerInformationFragment.LockerInformationFragment;
import ag.app.android.View.Profile.Currency.ChooseCurrency.ChooseCurrencySheetFragment;
import ag.app.android.View.Profile.Currency.CurrencyFragment;

import android.view.View;

/**
 * Click listener shared by two screens; the constructor used picks the action.
 */
public final class SnapActivity$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    /**
     * The currency field opens the currency sheet; the choice comes back to the fragment.
     */
    public SnapActivity$$ExternalSyntheticLambda0(CurrencyFragment fragment) {
        this.$r8$classId = 0;
        this.f$0 = fragment;
    }

    /**
     * The locker sign button continues the rental with the entered information.
     */
    public SnapActivity$$ExternalSyntheticLambda0(LockerInformationFragment fragment) {
        this.$r8$classId = 1;
        this.f$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                CurrencyFragment currencyFragment = (CurrencyFragment) this.f$0;
                ChooseCurrencySheetFragment sheet = new ChooseCurrencySheetFragment();
                sheet.listener = currencyFragment;
                R$style.showBottomSheetFragment(sheet, currencyFragment.getChildFragmentManager());
                return;
            default:
                ((LockerInformationFragment) this.f$0).continueFlow();
                return;
        }
    }
}

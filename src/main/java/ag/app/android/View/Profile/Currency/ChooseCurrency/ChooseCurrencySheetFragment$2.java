package ag.app.android.View.Profile.Currency.ChooseCurrency;

/**
 * Closes the currency sheet once it is swiped away.
 */
public class ChooseCurrencySheetFragment$2 extends ChooseCurrencySheetFragment.ChooseCurrencySheetCallback {

    public ChooseCurrencySheetFragment$2(ChooseCurrencySheetFragment fragment) {
        super(fragment);
    }
}

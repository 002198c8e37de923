/*
 * View contract: showCurrency displays a currency string, and errors arrive through Error.
 */
package ag.app.android.View.Profile.Currency;

import ag.app.android.mvp.View;

public interface CurrencyFragmentView extends View, ag.app.android.View.GenericInterfaces.Error {
    void showCurrency(String currency);
}

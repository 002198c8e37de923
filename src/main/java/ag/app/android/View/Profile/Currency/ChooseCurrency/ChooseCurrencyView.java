/*
 * View contract for the currency sheet: showCurrencies receives the list, and errors arrive
 * through Error.
 */
package ag.app.android.View.Profile.Currency.ChooseCurrency;

import ag.app.android.Model.User.Currency.Currency;
import ag.app.android.mvp.View;

import java.util.List;

public interface ChooseCurrencyView extends View, ag.app.android.View.GenericInterfaces.Error {
    void showCurrencies(List<Currency> countries);
}

/*
 * Presenter for the currency sheet. It holds the payment API, context and preferences that
 * ChooseCurrencySheetFragment fills in by hand and then uses to fetch and cache currencies.
 */
package ag.app.android.View.Profile.Currency.ChooseCurrency;

import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class ChooseCurrencyPresenter extends BasePresenter<ChooseCurrencyView> {
  @Inject
  public PaymentApi paymentApi;
  @Inject
  public Context context;
  @Inject
  public Preferences preferences;

  @Inject
  public ChooseCurrencyPresenter() {
  }
}

/*
 * Presenter for CurrencyFragment, holding the preferences, payment API, context and logger that
 * the fragment sets by hand and uses for its customer fetch, currency update and metric.
 */
package ag.app.android.View.Profile.Currency;

import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Integration.api.PaymentApi;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import javax.inject.Inject;

public class CurrencyFragmentPresenter extends BasePresenter<CurrencyFragmentView> {
  @Inject
  public Preferences preferences;
  @Inject
  public PaymentApi paymentApi;
  @Inject
  public Context context;
  @Inject
  public AGLogger logger;

  @Inject
  public CurrencyFragmentPresenter() {
  }
}

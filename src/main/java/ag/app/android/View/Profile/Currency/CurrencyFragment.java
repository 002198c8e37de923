/*
 * Profile fragment that shows the customer's preferred currency and saves a newly chosen one
 * through PaymentApi. onCreateView checks each required child of currency_fragment, builds the
 * binding, fills a CurrencyFragmentPresenter from the application component, attaches this
 * fragment, and requests the customer so that showCurrency can fill the field. A pick arrives
 * through onCurrencySelected, the CurrencyAdapter listener callback, which writes the code into
 * the field, logs a metric and sends the update. CurrencyCallback gives both requests the same
 * attached-view check and the same error display.
 */
package ag.app.android.View.Profile.Currency;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Payment.Customer;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Currency.Currency;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.MaterialEditText;
import ag.app.android.View.Profile.Currency.ChooseCurrency.CurrencyAdapter;
import ag.app.android.View.Snap.FragmentClickListener;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.ScreenHelpers;

import java.util.HashMap;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class CurrencyFragment extends BaseFragment
  implements CurrencyAdapter.CurrencyListener, CurrencyFragmentView {
  public FloorTextBinding binding;
  @Inject
  public CurrencyFragmentPresenter presenter;
  @Inject
  public FontProvider fontProvider;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.currency_fragment, container, false);
    // i holds the id being checked, so the exception names the first view not found. For example,
    // if the description and header exist but the input is missing, it reports currency_input.
    int i = R.id.currency_description;
    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.currency_description);
    if (textView != null) {
      i = R.id.currency_header;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.currency_header);
      if (textView2 != null) {
        i = R.id.currency_input;
        MaterialEditText materialEditText = (MaterialEditText) ViewBindings.findChildViewById(view, R.id.currency_input);
        if (materialEditText != null) {
          i = R.id.currency_input_overlay;
          View findChildViewById = ViewBindings.findChildViewById(view, R.id.currency_input_overlay);
          if (findChildViewById != null) {
            this.binding = new FloorTextBinding((LinearLayout) view, textView, textView2, materialEditText,
                                                findChildViewById);
            LinearLayout root = this.binding.getRoot_2();
            // The component is cast to the concrete Dagger class and its providers are read
            // directly; all four presenter fields must be set before the callbacks below use them.
            DaggerIApplicationsComponent iApplicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
            this.fontProvider = iApplicationsComponent.fontProvider.get();
            iApplicationsComponent.preferences();
            this.presenter = new CurrencyFragmentPresenter();
            this.presenter.preferences = iApplicationsComponent.preferences();
            this.presenter.paymentApi = iApplicationsComponent.providesPaymentApiProvider.get();
            this.presenter.context = iApplicationsComponent.providesContextProvider.get();
            this.presenter.logger = iApplicationsComponent.providesLoggerProvider.get();
            // Attaching before the request lets the callback reach this fragment; a reply that
            // arrives after detachment is ignored.
            this.presenter.attachView(this);
            this.fontProvider.setFont((TextView) this.binding.roomAmount, "Poppins-Bold");
            this.fontProvider.setFont((TextView) this.binding.floorNumber, "Poppins-Regular");
            ((View) this.binding.floorLayout).setOnClickListener(new FragmentClickListener(this));
            final CurrencyFragmentPresenter currencyFragmentPresenter = this.presenter;
            // Fetches the customer for the current user's id, which requires getCurrentUser to
            // return a user. On success the customer's preferred currency string goes to
            // showCurrency.
            currencyFragmentPresenter.paymentApi.getCustomer(currencyFragmentPresenter.preferences.getCurrentUser().getUserId()).enqueue(new CurrencyCallback(currencyFragmentPresenter) {
              @Override
              public void onSuccess(Object o) {
                Customer customer = (Customer) o;
                if (currencyFragmentPresenter.isViewAttached()) {
                  currencyFragmentPresenter.getView().showCurrency(customer.getPreferredCurrency());
                }
              }
            });
            return root;
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  /**
   * The field is updated before the request and is not reverted if the update fails; a failure is
   * reported as an error instead.
   */
  @Override
  public void onCurrencySelected(Currency currency) {
    ((MaterialEditText) this.binding.rootView).setText(currency.getCode());
    // The metric DidTapANewCurrency is logged with a count of 1 on every pick, including a pick of
    // the currency already shown.
    final CurrencyFragmentPresenter currencyFragmentPresenter = this.presenter;
    String code = currency.getCode();
    currencyFragmentPresenter.logger.withMetricI(new HashMap<String, Integer>() {
      {
        put("DidTapANewCurrency", 1);
      }
    });
    // Sends the new code for the current user. Success needs no action because the field already
    // shows the code, and failures are handled by CurrencyCallback.
    currencyFragmentPresenter.paymentApi.updateCurrency(currencyFragmentPresenter.preferences.getCurrentUser().getUserId(), code).enqueue(new CurrencyCallback(currencyFragmentPresenter) {
      @Override
      public void onSuccess(Object o) {
      }
    });
  }

  /**
   * Writes the string into the binding's rootView, cast to MaterialEditText, which is the same
   * view onCurrencySelected writes to.
   */
  @Override
  public void showCurrency(String str) {
    ((MaterialEditText) this.binding.rootView).setText(str);
  }

  /** A currency call whose failure is shown; results are dropped if the view has been detached. */
  private abstract static class CurrencyCallback extends ApiCallback {
    /**
     * The presenter is captured here so that subclasses only implement onSuccess; its view and
     * context drive the error display.
     */
    private final CurrencyFragmentPresenter currencyFragmentPresenter;

    CurrencyCallback(CurrencyFragmentPresenter currencyFragmentPresenter) {
      this.currencyFragmentPresenter = currencyFragmentPresenter;
    }

    @Override
    public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
      if (currencyFragmentPresenter.isViewAttached()) {
        // The server's description is passed to the view's showError.
        currencyFragmentPresenter.getView().showError(serverErrorResponse.getDescription());
      }
    }

    @Override
    public void onError(ApiError apiError) {
      if (currencyFragmentPresenter.isViewAttached()) {
        // With no connection, showError reports that the network is unreachable; any other failure
        // shows a general error snackbar built from the presenter's context.
        if (!ScreenHelpers.isConnected(currencyFragmentPresenter.context)) {
          currencyFragmentPresenter.getView().showError(Utils.getString(currencyFragmentPresenter.context, R.string.common_networkNotReachable));
          return;
        }
        Utils.showErrorSnackbar(currencyFragmentPresenter.context, Utils.getString(currencyFragmentPresenter.context, R.string.common_generalErrorMessage));
      }
    }
  }
}

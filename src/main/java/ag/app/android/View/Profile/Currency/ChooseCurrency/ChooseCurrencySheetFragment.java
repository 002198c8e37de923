/*
 * Bottom-sheet dialog that lets the user pick a currency from a searchable list and stores the
 * pick. onCreateView builds the presenter by hand from the application component, attaches this
 * fragment as its view and shows the loader. It then either displays the list from
 * Preferences.getAllCurrencies or, when that is empty, requests the currencies from PaymentApi,
 * caches them and passes them to showCurrencies. The first showCurrencies call creates the
 * CurrencyAdapter and keeps a full copy in allCurrencies, which the search watcher filters. A
 * tapped row comes back through onCurrencySelected, which saves the code, forwards the currency to
 * the listener field and dismisses, so listener must be set before a row is tapped.
 */
package ag.app.android.View.Profile.Currency.ChooseCurrency;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.User.Currency.Currency;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.SortFilterSheetOnShowListener;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.aeroguest.databinding.ListWithSearchFieldLayoutBinding;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import ag.app.android.Utils.ScreenHelpers;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

public class ChooseCurrencySheetFragment extends BaseSheetFragment implements ChooseCurrencyView, CurrencyAdapter.CurrencyListener, Loading {
    /**
     * Assigned first thing in onCreateView; every view method below reads it, so none of them may
     * run before onCreateView.
     */
    public ListWithSearchFieldLayoutBinding binding;
    /**
     * Unfiltered source for search. It is filled only on the first showCurrencies call and is put
     * back into the adapter whenever the query is blank.
     */
    public List<Currency> allCurrencies = new ArrayList<>();
    @Inject
    public Preferences preferences;
    @Inject
    public ChooseCurrencyPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    public CurrencyAdapter adapter;
    /**
     * Receiver of the chosen currency, set from outside this class and called only after the code
     * has been stored.
     */
    public CurrencyAdapter.CurrencyListener listener;

    @Override
    public void onCurrencySelected(Currency currency) {
        // Gson encodes the code as a JSON string, so a code such as EUR is stored with its quotes
        // as "EUR" under CurrentCurrency; apply writes asynchronously.
        this.preferences.sharedPreferences.edit().putString("CurrentCurrency", this.preferences.gson.toJson(currency.getCode())).apply();
        this.listener.onCurrencySelected(currency);
        // Dismissal comes last, so the listener sees the pick while the sheet is still attached.
        dismiss();
    }

    @Override
    public void showCurrencies(List<Currency> list) {
        CurrencyAdapter currencyAdapter = this.adapter;
        // On the first delivery this builds a vertical LinearLayoutManager (orientation 1, not
        // reversed), the adapter and the allCurrencies copy. Later deliveries only swap the
        // adapter's list and redraw every row, leaving allCurrencies as it was.
        if (currencyAdapter == null) {
            this.allCurrencies.addAll(list);
            this.binding.countryCodeList.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            this.adapter = new CurrencyAdapter(list, this.fontProvider, this);
            this.binding.countryCodeList.setAdapter(this.adapter);
            this.binding.countryCodeList.scheduleLayoutAnimation();
        } else {
            currencyAdapter.currencies = list;
            currencyAdapter.notifyDataSetChanged();
        }
        // Runs on both paths, so a replaced list also animates in; the loader is then hidden
        // because loading has ended either way.
        this.binding.countryCodeList.scheduleLayoutAnimation();
        hideLoading();
    }

    @Override
    public void showError(String str) {
        // The message becomes the dialog title, and the loader started in onCreateView is stopped
        // because the error ends that load.
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), this.fontProvider);
        builder.title = str;
        builder.show();
        hideLoading();
    }

    @Override
    public void showLoading() {
        // The loader's animation is started and stopped together with its visibility, so a hidden
        // loader never keeps animating.
        this.binding.countryCodeLoader.setVisibility(View.VISIBLE);
        this.binding.countryCodeLoader.playAnimation();
    }

    @Override
    public void hideLoading() {
        this.binding.countryCodeLoader.setVisibility(View.GONE);
        this.binding.countryCodeLoader.cancelAnimation();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        // requireNonNull makes a missing dialog or window fail here with NullPointerException
        // rather than at the attribute access.
        Objects.requireNonNull(dialog);
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        // Sets the window's enter and exit animation style before the dialog is shown.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The sheet uses the fragment's own theme; the show listener is given this fragment.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity(), getTheme());
        bottomSheetDialog.setOnShowListener(new SortFilterSheetOnShowListener(this));
        return bottomSheetDialog;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = ListWithSearchFieldLayoutBinding.inflate(layoutInflater, viewGroup, false);
        Activity activity = getActivity();
        Objects.requireNonNull(activity);
        // The component is cast to the concrete Dagger class so its providers can be read
        // directly; the presenter and this fragment's fields are filled from them instead of
        // through injection.
        DaggerIApplicationsComponent iApplicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) activity.getApplication()).component;
        Objects.requireNonNull(iApplicationsComponent);
        this.presenter = new ChooseCurrencyPresenter();
        this.presenter.paymentApi = iApplicationsComponent.providesPaymentApiProvider.get();
        this.presenter.context = iApplicationsComponent.providesContextProvider.get();
        this.presenter.preferences = iApplicationsComponent.preferences();
        this.preferences = iApplicationsComponent.preferences();
        this.fontProvider = iApplicationsComponent.fontProvider.get();
        // The view must be attached before any request, because every callback below drops its
        // result when isViewAttached is false.
        this.presenter.attachView(this);
        // Shown before loading starts; showCurrencies and showError both hide it again.
        showLoading();
        this.binding.searchBarEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                ChooseCurrencySheetFragment chooseCurrencySheetFragment = ChooseCurrencySheetFragment.this;
                try {
                    String charSequence2 = charSequence.toString();
                    // A blank or whitespace-only query restores the full list. Otherwise the
                    // untrimmed text is matched, so " eur" with a leading space does not match the
                    // code EUR.
                    if (charSequence2.trim().isEmpty()) {
                        chooseCurrencySheetFragment.adapter.setCurrencies(chooseCurrencySheetFragment.allCurrencies);
                        return;
                    }
                    if (chooseCurrencySheetFragment.allCurrencies == null) {
                        chooseCurrencySheetFragment.allCurrencies = chooseCurrencySheetFragment.preferences.getAllCurrencies();
                    }
                    // Match the query against both the currency name and its code
                    ArrayList<Currency> arrayList = new ArrayList<>();
                    if (chooseCurrencySheetFragment.allCurrencies != null) {
                        for (Currency currency : chooseCurrencySheetFragment.allCurrencies) {
                            // Example: the query "us" keeps a currency with code USD, because
                            // "usd" contains "us", and also one named Australian Dollar, because
                            // its lowercased name contains "us".
                            if (currency.getName().toLowerCase().contains(charSequence2.toLowerCase()) || currency.getCode().toLowerCase().contains(charSequence2.toLowerCase())) {
                                arrayList.add(currency);
                            }
                        }
                    }
                    CurrencyAdapter currencyAdapter = chooseCurrencySheetFragment.adapter;
                    // The field is assigned directly and every row is redrawn; a query with no
                    // match shows an empty list.
                    currencyAdapter.currencies = arrayList;
                    currencyAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.binding.navBar.setActivityTitleHeader(Utils.getString(getContext(), R.string.profile_currency_title));
        this.binding.searchBarEditText.setHint(Utils.getString(getContext(), R.string.profile_currency_searchHint));
        ArrayList<Currency> allCurrencies = this.preferences.getAllCurrencies();
        // The network is asked only when Utils.isCollectionEmpty reports the stored list empty;
        // otherwise the stored list is shown at once.
        if (Utils.isCollectionEmpty(allCurrencies)) {
            final ChooseCurrencyPresenter chooseCurrencyPresenter = this.presenter;
            chooseCurrencyPresenter.paymentApi.getCurrencies().enqueue(new ApiCallback() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Object o) {
                    HashMap<String, String> hashMap = (HashMap<String, String>) o;
                    // A result that arrives after the view was detached is dropped without being
                    // cached.
                    if (chooseCurrencyPresenter.isViewAttached()) {
                        // Each map entry becomes a Currency built from its key and value, so the
                        // list follows the HashMap's unspecified iteration order.
                        ArrayList<Currency> arrayList = new ArrayList<>();
                        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                            arrayList.add(new Currency(entry.getKey(), entry.getValue()));
                        }
                        // The list is cached as Gson JSON under AllCurrencyCode before it is
                        // displayed; apply writes asynchronously.
                        chooseCurrencyPresenter.preferences.sharedPreferences.edit().putString("AllCurrencyCode", chooseCurrencyPresenter.preferences.gson.toJson(arrayList)).apply();
                        chooseCurrencyPresenter.getView().showCurrencies(arrayList);
                    }
                }

                @Override
                public void onCustomServerError(ServerErrorResponse serverErrorResponse) {
                    if (chooseCurrencyPresenter.isViewAttached()) {
                        // The server's own description becomes the title of the error dialog.
                        chooseCurrencyPresenter.getView().showError(serverErrorResponse.getDescription());
                    }
                }

                @Override
                public void onError(ApiError apiError) {
                    if (chooseCurrencyPresenter.isViewAttached()) {
                        // With no connection, a dialog reports that the network is unreachable;
                        // any other failure shows a general error snackbar built from the
                        // presenter's context.
                        if (!ScreenHelpers.isConnected(chooseCurrencyPresenter.context)) {
                            chooseCurrencyPresenter.getView().showError(Utils.getString(chooseCurrencyPresenter.context, R.string.common_networkNotReachable));
                            return;
                        }
                        Utils.showErrorSnackbar(chooseCurrencyPresenter.context, Utils.getString(chooseCurrencyPresenter.context, R.string.common_generalErrorMessage));
                    }
                }
            });
        } else {
            showCurrencies(allCurrencies);
        }
        return this.binding.getRoot();
    }

    /**
     * Bottom-sheet state listener holding the fragment to dismiss: closes the currency sheet once
     * it is swiped away.
     */
    public static class ChooseCurrencySheetCallback extends BottomSheetBehavior.BottomSheetCallback {
        public final ChooseCurrencySheetFragment outer;

        @Override
        public void onSlide(View view, float f) {
        }

        public ChooseCurrencySheetCallback(ChooseCurrencySheetFragment chooseCurrencySheetFragment) {
            this.outer = chooseCurrencySheetFragment;
        }

        // Dismiss the sheet once it has been swiped to the hidden state
        @Override
        public void onStateChanged(View view, int i) {
            // 5 is BottomSheetBehavior.STATE_HIDDEN. Every other state, including dragging and
            // collapsed, leaves the sheet open.
            if (i == 5) {
                this.outer.dismiss();
            }
        }
    }
}

/*
 * Shows a list of receipts, either for one booking (when the fragment arguments carry a booking
 * id) or for the signed-in user. onCreateView binds the layout, builds the presenter from the
 * application component, attaches this fragment as its view, and then starts the load. The load
 * shows any receipts cached in PaymentDb first, then enqueues a network request whose callback
 * holds the presenter. The presenter answers through showReceipts, noReceipts or showError. A
 * search field filters the list after a 250 ms pause in typing. onDestroy detaches the presenter.
 */
package ag.app.android.View.Receipts.ReceiptListFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.Model.Payment.ReceiptsWrapper;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Receipts.ReceiptsView;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ReceiptListFragment extends BaseFragment implements ReceiptsListView {

    @Inject
    public ReceiptsListPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public BookingsDb bookingsDb;

    /**
     * Stays null until the first non-empty showReceipts call, so the search watcher checks it
     * before restoring the full list.
     */
    public ReceiptsAdapter receiptsAdapter;

    /**
     * Assigned in onCreateView; every view method below reads it, so none of them may run before
     * onCreateView.
     */
    public AgButtonBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.receipt_list_fragment, container, false);

        // missingId is moved forward before each lookup, so if a lookup fails it names the first
        // view the layout lacks.
        AgButtonBinding viewBinding = null;
        int missingId = R.id.clear_search_btn;
        ImageView clearSearchButton = (ImageView) ViewBindings.findChildViewById(view, R.id.clear_search_btn);
        if (clearSearchButton != null) {
            missingId = R.id.no_receipts_layout;
            ConstraintLayout noReceiptsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.no_receipts_layout);
            if (noReceiptsLayout != null) {
                missingId = R.id.no_receipts_text;
                TextView noReceiptsText = (TextView) ViewBindings.findChildViewById(view, R.id.no_receipts_text);
                if (noReceiptsText != null) {
                    missingId = R.id.no_receipts_title;
                    TextView noReceiptsTitle = (TextView) ViewBindings.findChildViewById(view, R.id.no_receipts_title);
                    if (noReceiptsTitle != null) {
                        missingId = R.id.progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
                        if (progressBar != null) {
                            missingId = R.id.receipt_recycler_view;
                            AgRecyclerView receiptRecyclerView = (AgRecyclerView) ViewBindings.findChildViewById(view, R.id.receipt_recycler_view);
                            if (receiptRecyclerView != null) {
                                missingId = R.id.search_bar_edit_text;
                                EditText searchBarEditText = (EditText) ViewBindings.findChildViewById(view, R.id.search_bar_edit_text);
                                if (searchBarEditText != null) {
                                    missingId = R.id.top_bar_search_layout;
                                    CardView topBarSearchLayout = (CardView) ViewBindings.findChildViewById(view, R.id.top_bar_search_layout);
                                    if (topBarSearchLayout != null) {
                                        viewBinding = new AgButtonBinding((ConstraintLayout) view, clearSearchButton,
                                                noReceiptsLayout, noReceiptsText, noReceiptsTitle, progressBar,
                                                receiptRecyclerView, searchBarEditText, topBarSearchLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // viewBinding is still null if any of the nested lookups returned null.
        if (viewBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        binding = viewBinding;

        // The component's providers are read directly to fill the presenter and this fragment's
        // fields.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                .getApplication()).component;
        ReceiptsListPresenter receiptsListPresenter = new ReceiptsListPresenter();
        receiptsListPresenter.preferences = component.preferences();
        receiptsListPresenter.paymentApi = component.providesPaymentApiProvider.get();
        receiptsListPresenter.paymentDb = component.paymentDbProvider.get();
        receiptsListPresenter.bookingApi = component.providesBookingApiProvider2.get();
        // the logger is resolved but not kept
        component.providesLoggerProvider.get();
        receiptsListPresenter.context = component.providesContextProvider.get();
        presenter = receiptsListPresenter;
        fontProvider = component.fontProvider.get();
        bookingsDb = component.bookingsDbProvider.get();

        // Must come before the load below, which checks isViewAttached and calls back through
        // getView.
        presenter.attachView(this);

        ((AgRecyclerView) binding.buttonTopLayout).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        fontProvider.setFont((TextView) binding.buttonBottomText, "Poppins-Regular");
        ((AgRecyclerView) binding.buttonTopLayout).setVisibility(View.GONE);
        // The spinner stays visible until showReceipts, noReceipts or showError hides it; the list
        // stays hidden until showReceipts.
        showLoading();

        if (getBookingId() != null) {
            // Also kept for showReceipts, which overwrites receiver names and images with this
            // booking's hotel.
            presenter.booking = bookingsDb.getBooking(getBookingId());
            ReservationModel booking = presenter.booking;
            if (presenter.isViewAttached() && booking != null) {
                PaymentDb paymentDb = presenter.paymentDb;
                List<Receipt> cachedReceipts = null;
                // Any exception here, including a null or wrongly typed cache entry, leaves
                // cachedReceipts null, which takes the loading branch.
                try {
                    cachedReceipts = ((ReceiptsWrapper) paymentDb.db.getData(booking.getId(),
                            ReceiptsWrapper.class)).getReceipts();
                } catch (Exception e) {
                    // no cached receipts for this booking
                }
                // The cached list is shown at once, and the network reply later replaces it
                // through the callback.
                if (!Utils.isCollectionEmpty(cachedReceipts)) {
                    presenter.getView().showReceipts(cachedReceipts);
                } else {
                    presenter.getView().showLoading();
                }
                // If the id is not found in bookingsDb or the view is detached, no request is sent
                // and the spinner stays visible.
                String bookingId = booking.getId();
                presenter.paymentApi.getReceiptsForBooking(bookingId)
                        .enqueue(new BookingReceiptsCallback(presenter, bookingId));
            }
        } else {
            // With no current user, nothing is loaded and the spinner stays visible.
            User currentUser = presenter.preferences.getCurrentUser();
            if (currentUser != null) {
                if (presenter.isViewAttached()
                        && !Utils.isCollectionEmpty(presenter.paymentDb.getAllReceipts(presenter.preferences.getCurrentUser().getUserId()))) {
                    presenter.getView()
                            .showReceipts(presenter.paymentDb.getAllReceipts(currentUser.getUserId()));
                }
                // The network request is sent whether or not a cached list was shown.
                presenter.paymentApi.getReceiptsByUserId(currentUser.getUserId())
                        .enqueue(new UserReceiptsCallback(presenter));
            }
        }

        ((EditText) binding.dim).addTextChangedListener(new SearchTextWatcher(this) {

            // Holds the pending filter run. Each non-empty change cancels it and starts a new one,
            // so typing "a" then "b" within 250 ms filters only once, on "ab".
            public Timer timer = new Timer();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text goes through the delayed filter. Empty text restores the
                // presenter's full list at once, with no delay.
                if (!charSequence.toString().equals("")) {

                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new SearchFilterTask(this, charSequence), 250);

                } else if (receiptsAdapter != null && !Utils.isCollectionEmpty(presenter.receipts)) {
                    receiptsAdapter.setReceipts(presenter.receipts);
                }
            }

            // INVISIBLE rather than GONE keeps the clear button's space in the search bar while
            // the field is empty.
            @Override
            public void afterTextChanged(Editable s) {
                ((ImageView) binding.buttonIcon).setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        ((ImageView) binding.buttonIcon).setOnClickListener(view1 -> {
            ((EditText) binding.dim).getText().clear();
        });

        // The inflated root is returned as the fragment's view.
        return binding.getRoot_2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this fragment after it is
        // destroyed.
        presenter.detachView();
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) binding.buttonFillLayout).setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // The base class shows the message, and the spinner is then hidden.
        super.showError(message);
        hideLoading();
    }

    @Override
    public void showLoading() {
        ((ProgressBar) binding.buttonFillLayout).setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list only hides the spinner; the previous list and the empty-state layout
     * are left as they were.
     */
    @Override
    public void showReceipts(List<Receipt> receipts) {
        hideLoading();

        if (Utils.isCollectionEmpty(receipts)) return;

        // newest receipts first
        Collections.sort(receipts, ReceiptDateComparator.INSTANCE);
        // The caller's list is sorted and reversed in place, and the adapter then holds that same
        // list.
        Collections.reverse(receipts);
        ((CardView) binding.loader).setVisibility(View.VISIBLE);

        // In booking mode, only receipts with a non-null context other than "MenuCard" and a
        // non-null invoice image get the hotel's name and image. For example, a receipt whose
        // context is "MenuCard" keeps its own name and image.
        if (presenter.booking != null) {
            for (Receipt receipt : receipts) {
                if (receipt == null || receipt.getContext() == null || receipt.getContext().equals("MenuCard") || receipt.getInvoiceImage() == null) continue;

                receipt.setReceiverName(presenter.booking.getHotelName());
                receipt.setInvoiceImage(presenter.booking.getHotelImageUrl());
            }
        }

        ((AgRecyclerView) binding.buttonTopLayout).setVisibility(View.VISIBLE);

        // The adapter is created on the first non-empty result and reused afterwards, with later
        // results replacing its list and the adapter set again on a recreated list view.
        if (receiptsAdapter == null) {
            receiptsAdapter = new ReceiptsAdapter(this, fontProvider, receipts);
            ((AgRecyclerView) binding.buttonTopLayout).setAdapter(receiptsAdapter);
        } else {
            receiptsAdapter.setReceipts(receipts);
            if (((AgRecyclerView) binding.buttonTopLayout).getAdapter() != receiptsAdapter) {
                ((AgRecyclerView) binding.buttonTopLayout).setAdapter(receiptsAdapter);
            }
        }
    }

    /**
     * The host activity must implement ReceiptsView, or the cast throws ClassCastException.
     */
    @Override
    public void showDetailedReceiptInfo(Receipt receipt) {
        // A null receipt is ignored.
        if (receipt == null) return;
        ((ReceiptsView) getActivity()).showDetailedReceiptInfo(receipt);
    }

    /**
     * Hides the list and the search card and shows the empty-state layout, with its title and text
     * fonts set.
     */
    @Override
    public void noReceipts() {
        hideLoading();

        fontProvider.setFont((TextView) binding.buttonBottomText, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.buttonText, "Poppins-Bold");
        ((AgRecyclerView) binding.buttonTopLayout).setVisibility(View.GONE);
        ((ConstraintLayout) binding.agButton).setVisibility(View.VISIBLE);
        ((CardView) binding.loader).setVisibility(View.GONE);
    }

    /**
     * Returns null when there are no arguments or the "BookingIdKey" entry is absent, and
     * onCreateView then takes the user path.
     */
    public final String getBookingId() {
        return getArguments() == null ? null : getArguments().getString("BookingIdKey");
    }
}

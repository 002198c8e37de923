/*
 * Shows a stored receipt and logs that it was viewed. onCreateView inflates and binds the layout,
 * fills the injected fields by hand from the application component, builds and attaches a
 * ReceiptPresenter, then reads the receipt for the billId argument from the payment store.
 * Menu-card receipts are drawn into the receipt layout directly; others are matched to a booking
 * and hotel and handed to the presenter, and the ReceiptView callbacks here fill the layout.
 * getReceiptBitmap renders the receipt for sharing, and onDestroy detaches the presenter.
 */
package ag.app.android.View.Payment.ReceiptFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.PaymentDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Receipt;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.BookAStay.BookAStay.CurrentUserFilter;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.ReceiptLayout;
import ag.app.android.View.Locker.ScreenClickListener;
import ag.app.android.View.Map.ForwardingClickListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import com.cardinalcommerce.shared.cs.utils.l;
import com.google.gson.Gson;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ReceiptFragment extends BaseFragment implements ReceiptView {

    @Inject
    public ReceiptPresenter presenter;
    @Inject
    public Preferences preferences;
    @Inject
    public PaymentDb paymentDb;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public AGLogger logger;

    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view
     * has been created.
     */
    public l binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        // Members injection from the application component
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                .getApplication()).component;
        // The @Inject fields are assigned from the component's providers in this block rather than
        // by an injector, so a new dependency must be wired in here as well.
        preferences = component.preferences();
        Context context = component.providesContextProvider.get();
        ReceiptPresenter receiptPresenter = new ReceiptPresenter();
        receiptPresenter.guestApi = component.providesGuestApiProvider.get();
        receiptPresenter.V2guestApi = component.providesV2GuestApiProvider.get();
        AGLogger presenterLogger = component.providesLoggerProvider.get();
        receiptPresenter.hotelApi = component.providesShareBookingApiProvider.get();
        receiptPresenter.bookingApi = component.providesBookingApiProvider.get();
        receiptPresenter.v2HotelApi = component.providesShareBookingApiProvider.get();
        receiptPresenter.preferences = component.preferences();
        receiptPresenter.paymentApi = component.providesPaymentApiProvider.get();
        presenter = receiptPresenter;
        FontProvider fontProvider = component.fontProvider.get();
        Gson gson = component.provideGsonProvider.get();
        paymentDb = component.paymentDbProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        hotelDb = component.hotelDbProvider.get();
        logger = component.providesLoggerProvider.get();
        // Attached after every presenter field above has been assigned, so the presenter is
        // complete by the time it holds this view.
        presenter.attachView(this);
        ((AgButton) binding.e).setOnClickListener(new ScreenClickListener(this));
        ((ConstraintLayout) binding.c).setOnClickListener(new ForwardingClickListener(this));
        // The continue button is only revealed when the screen was opened from a payment;
        // otherwise its visibility stays as inflated.
        if (getIsFromPayment()) {
            ((AgButton) binding.e).setVisibility(View.VISIBLE);
        }
        // Without arguments billId is the empty string; with arguments but no billId key,
        // Bundle.getString gives null.
        String billId = getArguments() != null ? getArguments().getString("billId") : "";
        Receipt receipt = null;
        try {
            receipt = (Receipt) paymentDb.db.getData(billId, Receipt.class);
        } catch (Exception e) {
            // a receipt that cannot be read is handled as a missing one below
        }
        // A missing receipt shows the receipts error, which also clears the button's loading
        // state, and no view is logged.
        if (receipt == null) {
            showError(Utils.getString(getContext(), R.string.receipts_error));
        } else {
            ReservationModel reservationModel = bookingsDb.getBooking(receipt.getBookingId());
            // Only the exact context "MenuCard" takes this path, which fills the layout directly
            // without going through the presenter.
            if (receipt.getContext() != null && receipt.getContext().equals("MenuCard")) {
                ((ReceiptLayout) binding.i).setupMenuCardReceipt(receipt, getIsFromPayment());
                if (getIsFromPayment()) {
                    // With a HotelColor argument the button is tinted; a value Color.parseColor
                    // cannot read throws, is caught and printed, and the button keeps its color.
                    // Without one, a different layout is made visible instead.
                    if (!TextHelpers.isBlank(getHotelColor())) {
                        try {
                            ((AgButton) binding.e).setColor(Color.parseColor(getHotelColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ((ConstraintLayout) binding.f).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A booking that has no hotel image URL takes it from the
                // HotelBedsImageSerializableKey argument before the presenter sees it.
                if (reservationModel != null && reservationModel.getHotelImageUrl() == null) {
                    reservationModel.setHotelImageUrl(getArguments() != null ? getArguments().getString(
                            "HotelBedsImageSerializableKey") : null);
                }

                // When the stored booking names a hotel, that hotel is loaded from the database;
                // otherwise the booking is looked up again by the BookingId argument and the hotel
                // by the HotelId argument.
                if (reservationModel != null && reservationModel.getHotelId() != null) {
                    Hotel hotel = hotelDb.getHotel(reservationModel.getHotelId());
                    presenter.setupView(reservationModel, receipt, hotel);
                } else {
                    reservationModel = bookingsDb.getBooking(getArguments() != null ? getArguments().getString("BookingId") : null);
                    Hotel hotel = hotelDb.getHotel(getHotelId());
                    presenter.setupView(reservationModel, receipt, hotel);
                }
            }

            // Called for every receipt that was found, but logPaymentViewed only logs when the
            // receipt context is non-blank and the screen came from a payment.
            logPaymentViewed(!TextHelpers.isBlank(receipt.getContext()), getIsFromPayment(), receipt.getContext());
        }
        return binding.getRoot();
    }

    // Binds the receipt layout, failing on the first required view that is missing
    private static l inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.receipt_fragment, container, false);
        // Each missingId update comes before its lookup, so if continue_btn is absent while the
        // two earlier views exist, the exception names continue_btn.
        int missingId = R.id.call_menu_card_layout;
        ConstraintLayout callMenuCardLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.call_menu_card_layout);
        if (callMenuCardLayout != null) {
            missingId = R.id.call_menu_card_text;
            TextView callMenuCardText = (TextView) ViewBindings.findChildViewById(view, R.id.call_menu_card_text);
            if (callMenuCardText != null) {
                missingId = R.id.continue_btn;
                AgButton continueBtn = (AgButton) ViewBindings.findChildViewById(view, R.id.continue_btn);
                if (continueBtn != null) {
                    missingId = R.id.menu_card_contact_layout;
                    ConstraintLayout menuCardContactLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                            R.id.menu_card_contact_layout);
                    if (menuCardContactLayout != null) {
                        missingId = R.id.opening_hours_description;
                        TextView openingHoursDescription = (TextView) ViewBindings.findChildViewById(view,
                                R.id.opening_hours_description);
                        if (openingHoursDescription != null) {
                            missingId = R.id.printer_layout;
                            RelativeLayout printerLayout = (RelativeLayout) ViewBindings.findChildViewById(view,
                                    R.id.printer_layout);
                            if (printerLayout != null) {
                                missingId = R.id.receipt_component_layout;
                                ReceiptLayout receiptComponentLayout = (ReceiptLayout) ViewBindings.findChildViewById(view,
                                        R.id.receipt_component_layout);
                                if (receiptComponentLayout != null) {
                                    return new l((ConstraintLayout) view, callMenuCardLayout, callMenuCardText, continueBtn,
                                            menuCardContactLayout, openingHoursDescription, printerLayout, receiptComponentLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached here in onDestroy, not when the view is destroyed, so the presenter keeps this
        // fragment as its view until the fragment itself goes away.
        presenter.detachView();
    }

    public final String getHotelColor() {
        // With no arguments this is the empty string; with arguments but no HotelColor key,
        // getString yields null, which is why the caller checks it with TextHelpers.isBlank.
        return getArguments() != null ? getArguments().getString("HotelColor") : "";
    }

    public final String getHotelId() {
        return getArguments() != null ? getArguments().getString("HotelId") : null;
    }

    public final Boolean getIsFromPayment() {
        // Bundle.getBoolean defaults to false for a missing key, so the result is false unless
        // FromPayment was passed as true.
        return getArguments() != null && getArguments().getBoolean("FromPayment");
    }

    /**
     * The room comes from hotelDb by the HotelId argument, not by the booking's hotel, and the
     * local currency from LocalCurrencyKey, empty when there are no arguments.
     */
    @Override
    public void setupBookAStayReceipt(Receipt receipt, ReservationModel booking, Hotel hotel) {
        ((ReceiptLayout) binding.i).setupBookAStayReceipt(booking, receipt, hotelDb.getRoom(getHotelId()),
                CurrentUserFilter.get(preferences), hotel, getArguments() != null ? getArguments().getString("LocalCurrencyKey") : "");
    }

    @Override
    public void setupBookingReceipt(ReservationModel booking, Receipt receipt, Hotel hotel) {
        // A null receipt leaves the layout as it is.
        if (receipt != null) {
            ((ReceiptLayout) binding.i).setupBookingReceipt(booking, receipt, hotel);
        }
    }

    @Override
    public void showLoading() {
        ((AgButton) binding.e).showLoading();
    }

    @Override
    public void hideLoading() {
        ((AgButton) binding.e).hideLoading();
    }

    @Override
    public void showError(String error) {
        // Besides the base error handling, clears the continue button's loading state so a failed
        // load does not leave it busy.
        super.showError(error);
        hideLoading();
    }

    /**
     * Renders the receipt layout into a bitmap for sharing, with the continue button hidden during
     * the capture and shown again only when opened from a payment, as onCreateView left it; it
     * must run after layout, since Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap getReceiptBitmap() {
        ReceiptLayout receiptLayout = (ReceiptLayout) binding.i;
        // Shows the static logo instead of the animated one for the snapshot
        try {
            receiptLayout.binding.receiptLogo.setVisibility(View.VISIBLE);
            receiptLayout.binding.gifLogo.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("ReceiptLayout", "FAILED TO PREPARE RECEIPT FOR SHARING");
        }
        ((AgButton) binding.e).setVisibility(View.GONE);
        View layout = (ReceiptLayout) binding.i;
        Bitmap returnedBitmap;
        if (layout != null) {
            Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = layout.getBackground();
            // Painting the background, or plain white when there is none, before the layout keeps
            // areas the layout leaves transparent from staying transparent in the image.
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            layout.draw(canvas);
            if (getIsFromPayment()) {
                ((AgButton) binding.e).setVisibility(View.VISIBLE);
            }
            returnedBitmap = bitmap;
        } else {
            returnedBitmap = null;
        }

        return returnedBitmap;
    }

    /**
     * Turns the receipt context into a metric name, for example "HotelBeds" into
     * ReceiptForBookAStayWasShown; a context outside the switch leaves the name empty and nothing
     * is logged. The switch is only reached when isNotBlank is true.
     */
    private void logPaymentViewed(boolean isNotBlank, boolean isFromPayment, String context) {
        if (isNotBlank && isFromPayment) {
            String name = "";
            switch (context) {
                case "Checkin":
                    name = "ReceiptForCheckInWasShown";
                    break;
                case "MenuCard":
                    name = "ReceiptForMenuPayWasShown";
                    break;
                case "DirectBooking":
                case "ChannelBooking":
                case "HotelBeds":
                    name = "ReceiptForBookAStayWasShown";
                    break;
                case "Checkout":
                    name = "ReceiptForCheckOutWasShown";
                    break;
            }

            if (!TextHelpers.isBlank(name)) {
                logger.withMetricI(new PaymentViewedMetric(this, name));
            }

        }
    }

    public interface IShowBookingList {
        void showBookingList();
    }
}

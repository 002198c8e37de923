/*
 * Renders a bill summary card. The constructor inflates payment_layout, resolves each child view
 * by ID into a PaymentLayoutBinding, takes the font provider from the application's Dagger
 * component, and applies fonts and the total-price colour. Callers then use one of three setup
 * methods: setupMenuCardPayment fills receiver details and rebuilds item rows through
 * setupBillItemList, setupBookingPayment fills hotel and stay details, and setupBookAStayPayment
 * shows only the booking summary. Both booking variants fill the date row through
 * setupCheckInCheckOutTimes and append one PriceDetailItem for the total, skipping it when the
 * last row already is one. setupImage loads images into the logo.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BaseRateInfo;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Payment.Bill;
import ag.app.android.Model.Payment.PaymentDetail;
import ag.app.android.Model.Payment.SubClasses.BillItem;
import ag.app.android.Model.Payment.SubClasses.ReceiverAddress;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.aeroguest.databinding.PaymentLayoutBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import ag.app.android.Utils.TextHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.onesignal.TrackFirebaseAnalytics;

import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Layout for a payment/bill.
 */
public class PaymentLayout extends RelativeLayout {

    /**
     * Holds every child view resolved in the constructor. It is assigned once there, so all setup
     * methods can rely on it being non-null after construction.
     */
    public final PaymentLayoutBinding binding;

    //region Dependency Injection

    @Inject
    public FontProvider fontProvider;

    //endregion

    //region LifeCycle

    public PaymentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated without attaching and then added explicitly, so this
        // RelativeLayout wraps a single root view. The cast to ConstraintLayout when the binding
        // is built depends on that root's type.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.payment_layout, this, false);
        addView(root);

        // Each lookup goes through requireChildView, so a layout missing any of these IDs fails
        // during construction with the resource name, instead of later with a bare null
        // dereference.
        TextView bookingSummaryText = (TextView) requireChildView(root, R.id.booking_summary_text);
        RelativeLayout cardAndContent = (RelativeLayout) requireChildView(root, R.id.card_and_content);
        View checkInDividerView = requireChildView(root, R.id.check_in_divider);
        // Each divider view is wrapped in TrackFirebaseAnalytics with the same view passed twice.
        // The setup methods later toggle these dividers by casting the wrapper's appContext field
        // back to View.
        TrackFirebaseAnalytics checkInDivider = new TrackFirebaseAnalytics(checkInDividerView, checkInDividerView);
        CheckInOutText checkinCheckout = (CheckInOutText) requireChildView(root, R.id.checkin_checkout);
        TextView country = (TextView) requireChildView(root, R.id.country);
        CreditCardAuthorizationInformationItem creditCardAuthItem =
                (CreditCardAuthorizationInformationItem) requireChildView(root, R.id.credit_card_auth_item);
        View dividerCardAndContentView = requireChildView(root, R.id.divider_card_and_content);
        TrackFirebaseAnalytics dividerCardAndContent =
                new TrackFirebaseAnalytics(dividerCardAndContentView, dividerCardAndContentView);
        CardView imageCardview = (CardView) requireChildView(root, R.id.image_cardview);
        ConstraintLayout informationLayout = (ConstraintLayout) requireChildView(root, R.id.information_layout);
        ImageView logo = (ImageView) requireChildView(root, R.id.logo);
        TextView name = (TextView) requireChildView(root, R.id.name);
        ImageView nextArrow = (ImageView) requireChildView(root, R.id.next_arrow);
        PaymentAddressItem paymentAddress = (PaymentAddressItem) requireChildView(root, R.id.payment_address);
        View paymentContentDividerView = requireChildView(root, R.id.payment_content_divider);
        TrackFirebaseAnalytics paymentContentDivider =
                new TrackFirebaseAnalytics(paymentContentDividerView, paymentContentDividerView);
        LinearLayout paymentContentLayout = (LinearLayout) requireChildView(root, R.id.payment_content_layout);
        View paymentDetailItemsDividerView = requireChildView(root, R.id.payment_detail_items_divider);
        TrackFirebaseAnalytics paymentDetailItemsDivider =
                new TrackFirebaseAnalytics(paymentDetailItemsDividerView, paymentDetailItemsDividerView);
        LinearLayout paymentDetailItemsLayout = (LinearLayout) requireChildView(root, R.id.payment_detail_items_layout);
        TextView paymentDetailTitle = (TextView) requireChildView(root, R.id.payment_detail_title);
        LinearLayout paymentOverallLayout = (LinearLayout) requireChildView(root, R.id.payment_overall_layout);
        LinearLayout paymentsLayout = (LinearLayout) requireChildView(root, R.id.payments_layout);
        ImageView poweredByMenupayImage = (ImageView) requireChildView(root, R.id.powered_by_menupay_image);
        LinearLayout primaryPaymentWrapper = (LinearLayout) requireChildView(root, R.id.primary_payment_wrapper);
        TextView streetname = (TextView) requireChildView(root, R.id.streetname);
        TextView totalPriceContent = (TextView) requireChildView(root, R.id.total_price_content);
        TextView totalPriceText = (TextView) requireChildView(root, R.id.total_price_text);
        TextView vatContent = (TextView) requireChildView(root, R.id.vat_content);
        LinearLayout vatLayout = (LinearLayout) requireChildView(root, R.id.vat_layout);
        TextView vatText = (TextView) requireChildView(root, R.id.vat_text);
        TextView zipcode = (TextView) requireChildView(root, R.id.zipcode);

        // Arguments are positional and must match the PaymentLayoutBinding constructor order.
        // Swapping two views of the same type would still compile but bind the wrong view.
        binding = new PaymentLayoutBinding((ConstraintLayout) root,
                bookingSummaryText, cardAndContent, checkInDivider, checkinCheckout, country,
                creditCardAuthItem, dividerCardAndContent, imageCardview, informationLayout, logo,
                name, nextArrow, paymentAddress, paymentContentDivider,
                paymentContentLayout, paymentDetailItemsDivider, paymentDetailItemsLayout, paymentDetailTitle,
                paymentOverallLayout, paymentsLayout, poweredByMenupayImage, primaryPaymentWrapper,
                streetname, totalPriceContent, totalPriceText, vatContent, vatLayout,
                vatText, zipcode);

        //Dependency Injection
        DaggerIApplicationsComponent component =
                (DaggerIApplicationsComponent) ((AeroGuestApplication) context.getApplicationContext()).component;
        // The application context must be an AeroGuestApplication whose component is a
        // DaggerIApplicationsComponent, otherwise the casts above throw ClassCastException. The
        // injected field is filled here by hand from the component's provider.
        fontProvider = component.fontProvider.get();
        AGLogger logger = component.providesLoggerProvider.get();

        //Setup Fonts
        fontProvider.setFont(binding.paymentOverallLayout, "Poppins-Regular");
        fontProvider.setFont(binding.name, "Poppins-Bold");
        fontProvider.setFont(binding.totalPriceText, "Poppins-Bold");
        fontProvider.setFont(binding.totalPriceContent, "Poppins-Bold");
        fontProvider.setFont(binding.bookingSummaryText, "Poppins-Bold");
        fontProvider.setFont(binding.paymentDetailTitle, "Poppins-Bold");

        fontProvider.setFont(binding.vatText, "Poppins-Regular");

        fontProvider.setFont(binding.vatContent, "Poppins-Medium");

        //Setup Colours
        binding.totalPriceContent.setTextColor(Utils.getColor(getContext(), R.color.spring_leaves_green));
    }

    /**
     * Finds a required child view, failing with its resource name when it is missing.
     */
    private static View requireChildView(View root, int id) {
        // ViewBindings.findChildViewById searches the root's descendants and returns null when the
        // ID is absent. getResourceName turns the int ID into a readable package:type/name string
        // for the exception message.
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return view;
    }

    //endregion

    //region Getters
    public PaymentLayoutBinding getBinding() {
        return binding;
    }

    //endregion

    public TextView getTotalPriceContent() {
        return binding.totalPriceContent;
    }

    /**
     * Exposed so callers can write the VAT line; within this class vatContent only receives a
     * font, never text.
     */
    public TextView getVatContent() {
        return binding.vatContent;
    }

    public void setupBillItemList(List<BillItem> billItemList) {
        // The container is cleared first, so repeated calls replace the rows rather than append to
        // them. A null or empty list therefore leaves it empty.
        binding.paymentsLayout.removeAllViews();
        if (!Utils.isCollectionEmpty(billItemList)) {
            for (BillItem billItem : billItemList) {
                // Items with neither a description nor a positive prioritized amount are skipped
                // here. Example: a Discount with description "Promo" and amount -5 is shown. A
                // non-discount with description "Tip" and amount 0 passes this check but is
                // dropped below. A Discount with a null description and amount -5 is skipped here.
                if (!(billItem.getDescription() == null && billItem.getPrioritizedAmount() <= 0)) {
                    // Discount rows are added whatever their amount. The type match is exact and
                    // case-sensitive, so a type of "discount" falls into the regular branch and
                    // needs an amount above zero.
                    if (billItem.getType() != null && billItem.getType().equals("Discount")) {
                        TwoPartItem discountItem = new TwoPartItem(getContext());
                        discountItem.setupView(billItem);
                        binding.paymentsLayout.addView(discountItem);
                    } else {
                        if (billItem.getPrioritizedAmount() > 0) {
                            TwoPartItem paymentItem = new TwoPartItem(getContext());
                            paymentItem.setupView(billItem);
                            binding.paymentsLayout.addView(paymentItem);
                        }
                    }
                }
            }
        }
    }

    public void setupBookAStayPayment(Bill bill, ReservationModel reservationModel, BaseRateInfo rate) {

        // Book-a-stay mode hides the powered-by image, the hotel information block, the check-in
        // row and both dividers, and shows only the booking summary with the price details.
        binding.poweredByMenupayImage.setVisibility(View.GONE);

        binding.informationLayout.setVisibility(GONE);

        binding.checkinCheckout.setVisibility(GONE);
        ((View) binding.checkInDivider.appContext).setVisibility(GONE);
        ((View) binding.paymentContentDivider.appContext).setVisibility(GONE);
        binding.paymentDetailItemsLayout.setVisibility(View.VISIBLE);
        binding.bookingSummaryText.setVisibility(VISIBLE);

        // The date row is still filled even though it stays hidden in this mode. bill must be
        // non-null because it is dereferenced here before any check. A null reservationModel or
        // bill context leaves the row as is.
        setupCheckInCheckOutTimes(bill.getContext(), reservationModel);

        if (rate != null && bill.getTotalAmount() > 0) {
            try {
                // index is the child count, so getChildAt(index - 1) is the last child. For an
                // empty layout getChildAt(-1) returns null, the instanceof test fails and the
                // price row is added. If the last child is already a PriceDetailItem nothing is
                // added, so calling this again does not stack totals.
                int index = binding.paymentDetailItemsLayout.getChildCount();

                //If there is no PriceDetailItem add it,
                if (!(binding.paymentDetailItemsLayout.getChildAt(index - 1) instanceof PriceDetailItem)) {
                    PriceDetailItem priceDetailItem1 = new PriceDetailItem(getContext());
                    PaymentDetail paymentDetail = new PaymentDetail("LocalPrice", bill.getCurrencyCode(), bill.getTotalAmount());
                    priceDetailItem1.setupView(paymentDetail);
                    binding.paymentDetailItemsLayout.addView(priceDetailItem1);
                }

            } catch (Exception e) {
                // Any exception from the check above falls back to adding the price row
                // unconditionally, built the same way from the LocalPrice type, the bill currency
                // and the bill total.
                PriceDetailItem priceDetailItem = new PriceDetailItem(getContext());
                PaymentDetail paymentDetail = new PaymentDetail("LocalPrice", bill.getCurrencyCode(), bill.getTotalAmount());
                priceDetailItem.setupView(paymentDetail);
                binding.paymentDetailItemsLayout.addView(priceDetailItem);

            }
        } else {
            // Without a rate, or with a total of zero or less, the price details block is hidden,
            // while the summary text shown above stays visible.
            binding.paymentDetailItemsLayout.setVisibility(GONE);
        }
    }

    public void setupBookingPayment(Bill bill, ReservationModel reservationModel, String defaultImageUrl, Hotel hotel) {
        //Hide Payment Image View, only need when it is a payment

        binding.poweredByMenupayImage.setVisibility(View.GONE);

        //Change Visibilities
        binding.checkinCheckout.setVisibility(View.VISIBLE);

        //Features Hotel Information into the Checkout Layout
        if (hotel != null) {
            // Each hotel field is written only when non-blank, so a missing name, street or
            // country keeps whatever text the view already had.
            if (!TextHelpers.isBlank(hotel.getName())) {
                binding.name.setText(hotel.getName());
            }

            if (hotel.getAddress() != null) {
                if (!TextHelpers.isBlank(hotel.getAddress().getStreetName()))
                    binding.streetname.setText(hotel.getAddress().getStreetName());

                // The zipcode line is built as postcode plus a space, then city, and is written
                // whenever an address exists. Example: postcode "12345" and city "Springfield"
                // give "12345 Springfield". A blank city gives "12345 " with a trailing space, and
                // both blank clear the view to an empty string.
                String streetname = "";
                if (!TextHelpers.isBlank(hotel.getAddress().getPostcode())) {
                    streetname = new StringBuilder(streetname).append(hotel.getAddress().getPostcode()).append(" ").toString();
                }

                if (!TextHelpers.isBlank(hotel.getAddress().getCity())) {
                    streetname = new StringBuilder(streetname).append(hotel.getAddress().getCity()).toString();
                }
                binding.zipcode.setText(streetname);


                if (!TextHelpers.isBlank(hotel.getAddress().getCountry())) {
                    binding.country.setText(hotel.getAddress().getCountry());
                }
            }
        }

        //Information for Checkin and Out
        if (reservationModel != null) {
            // Dates, image and total label are set only when a reservation is present. Without
            // one, the view keeps its previous image and label.
            setupCheckInCheckOutTimes(bill.getContext(), reservationModel);

            // defaultImageUrl is used only when the reservation's hotel image URL is null. An
            // empty but non-null URL still replaces it.
            String imageUrl = defaultImageUrl;
            if (reservationModel.getHotelImageUrl() != null) {
                imageUrl = reservationModel.getHotelImageUrl();
            }

            //Setup the Image
            setupImage(imageUrl);

            // The product type is upper-cased before comparing, so "locker" and "Locker" also
            // select the menu-pay total label. Any other type, or a null one, gets the stay total
            // label.
            if (reservationModel.getProductType() != null && reservationModel.getProductType().toUpperCase().equals("LOCKER")) {
                binding.totalPriceText.setText(Utils.getString(getContext(), R.string.menuPay_totalPrice));
            } else {
                binding.totalPriceText.setText(Utils.getString(getContext(), R.string.payment_totalPriceForStay));
            }
        }


        //Price Element


        if (bill.getTotalAmount() > 0) {
            // This uses the same single-row guard as setupBookAStayPayment. Here the details
            // layout and its divider are made visible only when a row is actually added. The catch
            // path shows the divider but leaves the layout's visibility unchanged.
            try {
                int index = binding.paymentDetailItemsLayout.getChildCount();
                //If there is no PriceDetailItem add it,
                if (!(binding.paymentDetailItemsLayout.getChildAt(index - 1) instanceof PriceDetailItem)) {
                    PriceDetailItem priceDetailItem1 = new PriceDetailItem(getContext());
                    PaymentDetail paymentDetail = new PaymentDetail("LocalPrice", bill.getCurrencyCode(), bill.getTotalAmount());
                    priceDetailItem1.setupView(paymentDetail);
                    binding.paymentDetailItemsLayout.addView(priceDetailItem1);
                    binding.paymentDetailItemsLayout.setVisibility(View.VISIBLE);
                    ((View) binding.paymentDetailItemsDivider.appContext).setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                PriceDetailItem priceDetailItem = new PriceDetailItem(getContext());
                PaymentDetail paymentDetail = new PaymentDetail("LocalPrice", bill.getCurrencyCode(), bill.getTotalAmount());
                priceDetailItem.setupView(paymentDetail);
                binding.paymentDetailItemsLayout.addView(priceDetailItem);
                ((View) binding.paymentDetailItemsDivider.appContext).setVisibility(VISIBLE);
            }
        } else {
            // A total of zero or less hides the price details. bill must be non-null, since its
            // total is read whether or not a reservation was given.
            binding.paymentDetailItemsLayout.setVisibility(GONE);
        }
    }

    public final void setupCheckInCheckOutTimes(String billContext, ReservationModel reservationModel) {
        if (billContext != null && reservationModel != null) {
            // valueOf requires billContext to match a BillContexts constant name exactly. Any
            // other string throws IllegalArgumentException, which is not caught here.
            switch (Bill.BillContexts.valueOf(billContext)) {
                case MenuCard:
                case Checkin:
                case Checkout:
                case HotelBeds:
                case DirectBooking:
                case ChannelBooking:
                    // Booking-like contexts switch the row to its booking state and try dates
                    // formatted by DateUtils. If formatting throws, the reservation's raw start
                    // and end dates are shown instead, with the same times.
                    binding.checkinCheckout.setBookingState();
                    try {
                        String startDate = DateUtils.formatCheckInDate(reservationModel);
                        String endDate = DateUtils.formatCheckOutDate(reservationModel);
                        binding.checkinCheckout.setupBooking(startDate, reservationModel.getStartTime(), endDate, reservationModel.getEndTime());
                    } catch (Exception e) {
                        binding.checkinCheckout.setupBooking(reservationModel.getStartDate(), reservationModel.getStartTime(), reservationModel.getEndDate(), reservationModel.getEndTime());
                    }
                    break;
                case LockerReservation:
                    // Locker reservations use the rent state with raw dates. A failure while
                    // filling the row is swallowed, leaving it in rent state without times.
                    binding.checkinCheckout.setRentState();
                    try {
                        binding.checkinCheckout.setupLocker(reservationModel.getStartDate(), reservationModel.getStartTime(), reservationModel.getEndDate(), reservationModel.getEndTime());
                    } catch (Exception e) {
                        // Leave the locker times unset
                    }
                    break;
                // Any other context value leaves the check-in row untouched.
                default:
                    break;
            }
        }
    }

    public void setupMenuCardPayment(Bill bill) {
        // Receiver details are applied only when the bill has a receiver address. The receiver
        // name comes from the bill itself, yet it is skipped too when the address is null.
        ReceiverAddress receiverAddress = bill.getReceiverAddress();
        if (receiverAddress != null) {
            //Adjust information Top Layout
            if (!TextHelpers.isBlank(bill.getReceiverName())) {
                binding.name.setText(bill.getReceiverName());
            }

            if (!TextHelpers.isBlank(receiverAddress.getStreetName()))
                binding.streetname.setText(receiverAddress.getStreetName());

            // Postcode and city are written only as a pair, so if either is blank the zipcode view
            // keeps its previous text.
            if (!TextHelpers.isBlank(receiverAddress.getPostcode()) && !TextHelpers.isBlank(receiverAddress.getCity())) {
                binding.zipcode.setText(String.format("%s %s", receiverAddress.getPostcode(), receiverAddress.getCity()));
            }

            // A non-blank receiver phone number overwrites the postcode and city just written to
            // the same zipcode view. Example: postcode "1000", city "Springfield" and phone "555"
            // end with "555" shown.
            if (!TextHelpers.isBlank(bill.getReceiverPhoneNumber())) {
                binding.zipcode.setText(bill.getReceiverPhoneNumber());
            }

            if (!TextHelpers.isBlank(bill.getReceiverAddress().getCountry())) {
                binding.country.setText(bill.getReceiverAddress().getCountry());
            }
        }

        ((View) binding.checkInDivider.appContext).setVisibility(View.INVISIBLE);
        // The divider above is set INVISIBLE rather than GONE, so it keeps its space in the
        // layout, while the check-in row is removed entirely.
        binding.checkinCheckout.setVisibility(View.GONE);

        //Setup Invoice Image
        if (!TextHelpers.isBlank(bill.getInvoiceImage())) {
            // A blank invoice image leaves the logo unchanged, and no default image is loaded in
            // that case.
            setupImage(bill.getInvoiceImage());
        }

        //Setup pricing information
        binding.totalPriceText.setText(Utils.getString(getContext(), R.string.menuPay_totalPrice));

        //Setup the bill item list for MenuCard Bills
        setupBillItemList(bill.getBillItemList());

        // The total is written after the item rows as the currency code, a space and the amount
        // formatted by TextHelpers.getPriceString. The powered-by image is shown only in this
        // mode; both booking variants hide it.
        binding.totalPriceContent.setText(String.format("%s %s", bill.getCurrencyCode(), TextHelpers.getPriceString(bill.getTotalAmount())));
        binding.poweredByMenupayImage.setVisibility(View.VISIBLE);
    }

    private void setupImage(String url) {
        Drawable defaultImage = Utils.getDrawable(getContext(), R.drawable.ic_no_image);

        // The no-image drawable is shown while loading and again if loading fails, then
        // cross-faded to the loaded drawable in the logo view.
        Glide.with(this)
                .asDrawable()
                .load(url)
                .apply(new RequestOptions().placeholder(defaultImage).error(defaultImage))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.logo);
    }
}

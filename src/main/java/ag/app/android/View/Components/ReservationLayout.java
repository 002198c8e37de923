/*
 * Renders one reservation as a card: hotel image, name, room, dates, shared guests and a footer
 * that is either a text line or one or two action buttons. setBooking is the entry point; it fills
 * the static parts, applies the hotel color, then picks a footer from the upper-cased product type
 * and card status, and last wires the messaging icon. Button taps go to the IOnClick listener as
 * ReservationActions names, each with a logged metric, and the card disables itself for a few
 * seconds after a tap. Some footers depend on data fetched through ReservationLayoutPresenter: the
 * hotel phone number, key site and door list arrive later through loadPhoneNumber, setSite and
 * setupHotekKey. Those callbacks read the booking field, so setBooking must run first.
 */
package ag.app.android.View.Components;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Address;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Key.Hotek.HotekDoorResponse;
import ag.app.android.Model.Key.Site;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.Hotel.HotelUniverse.ReservationLayoutPresenter;
import ag.app.android.View.Hotel.HotelUniverse.ReservationLayoutPhoneCallback;
import ag.app.android.View.Hotel.HotelUniverse.ReservationLayoutSiteCallback;
import ag.app.android.View.Hotel.HotelUniverse.ReservationLayoutView;
import ag.app.android.aeroguest.databinding.BookingInfoLayoutBinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Card view for a single reservation. It implements ReservationLayoutView so the presenter it
 * creates can push asynchronous results (hotel, site, doors, errors) back into the same bound
 * views that setBooking filled.
 */
public class ReservationLayout extends LinearLayout implements ReservationLayoutView {

    public static int $r8$clinit;
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();

    /**
     * The four fields marked for injection are filled by hand in the constructor from the
     * application component, so they are set whenever the view is not in edit mode.
     */
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;
    @Inject
    public Preferences preferences;
    @Inject
    public HotelDb hotelDb;
    /**
     * Reservation shown by the card; null until setBooking runs. Click handlers, getSite,
     * setUpSharedKey, showCheckOutAtHotel and setupHotekKey read this field rather than a
     * parameter, so they see whatever booking was set last.
     */
    public ReservationModel booking;
    /**
     * Code-only constructor; passing null attributes runs the same inflation and wiring as the XML
     * constructor.
     */
    public ReservationLayout(Context context) {
        this(context, null);
    }
    /**
     * Created in the constructor and attached to this view, so its network callbacks come back
     * here through the ReservationLayoutView methods.
     */
    @Inject
    public ReservationLayoutPresenter presenter;

    /**
     * Key site for the booking's hotel. It comes from the local hotel database in getSite, or
     * later from the network through setSite, and it decides whether setUpButton asks the
     * presenter for door data.
     */
    public Site site;
    /**
     * Hotel phone number dialled by the call-hotel button. It stays null until loadPhoneNumber
     * runs, and the late check-in and check-out buttons stay disabled until then.
     */
    public String phoneNumber;
    /**
     * Hotel address, stored next to the phone number when the hotel record arrives.
     */
    public Address address;
    /**
     * Action identifiers for card buttons. Handlers pass name() as a String to IOnClick, so
     * renaming a constant changes the id the listener receives.
     */
    public enum ReservationActions
    {
        MessagingAction,
        KeyAction,
        CheckInAction,
        CheckOutAction,
        MapAction,
        ShareAction,
        ReceiptAction,
        RateHotelAction,
        LockerCheckOutAction,
        RentAgainAction
    }

    /**
     * Receives every card tap: the action name, the booking that was current at tap time, and this
     * layout so the receiver can update the card.
     */
    public interface IOnClick {
        void onButtonClicked(String actionId, ReservationModel bookingModel, ReservationLayout reservationLayout);
    }
    /**
     * Inflates the card layout, binds it, and outside the layout editor wires fonts and the
     * presenter. The views inside the binding must exist before any show* method runs.
     */
    public ReservationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so the view is added explicitly on the next line and this
        // LinearLayout holds it as its only child.
        View view = inflater.inflate(R.layout.booking_info_layout, this, false);
        this.addView(view);
        binding = BookingInfoLayoutBinding.bind(view);

        // The layout editor has no application component, so the dependency lookup and presenter
        // setup are skipped there. fontProvider, logger, preferences, hotelDb and presenter stay
        // null in that mode.
        if (!this.isInEditMode()) {
            // Dependencies are taken from the application's component
            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent)
                    ((AeroGuestApplication) context.getApplicationContext()).component;
            fontProvider = component.fontProvider.get();
            logger = component.providesLoggerProvider.get();
            preferences = component.preferences();
            hotelDb = component.hotelDbProvider.get();
            // The presenter gets its APIs, context and preferences by field assignment before
            // attachView, so it has everything it needs before any callback can target this view.
            presenter = new ReservationLayoutPresenter();
            presenter.v2HotelApi = component.providesShareBookingApiProvider.get();
            presenter.keyApi = component.providesKeychainApiProvider.get();
            presenter.context = component.providesContextProvider.get();
            presenter.preferences = component.preferences();
            presenter.attachView(this);
            // Typefaces are applied once here. Later text changes keep the font because only the
            // text, not the typeface, is replaced.
            fontProvider.setFont(binding.hotelName, "Poppins-Bold");
            fontProvider.setFont(binding.roomDescription, "Poppins-Bold");
            fontProvider.setFont(binding.bookingStatusText, "Poppins-Bold");
            fontProvider.setFont(binding.bookingStatusText, "Poppins-Medium");
        }
    }

    /**
     * Tap receiver. When it is null, handlers still log their metric but then return without
     * disabling the card.
     */
    public IOnClick listener;
    /**
     * Final binding to the inflated card layout, set once in the constructor and exposed through
     * getBinding.
     */
    public final BookingInfoLayoutBinding binding;
    /**
     * Replaces the click handler on one card button. On a tap it logs analyticsBreadcrumb with a
     * count of 1, then, if a listener exists, disables the card, forwards buttonName with the
     * current booking, and re-enables the card after 5000 ms. Calling it again on the same button
     * replaces the old action, which is how the status footers reuse the same buttons.
     */
    public final void setButtonClickListener(AgButton button, String buttonName, String analyticsBreadcrumb)
    {
        button.setOnClickListener(null);
        button.setOnClickListener(v -> {
            final ReservationLayout reservationLayout = ReservationLayout.this;
            // Metric payload is a one-entry map, breadcrumb to 1, built as an anonymous HashMap
            // subclass.
            reservationLayout.logger.withMetricI(new HashMap<String, Integer>() {{put(analyticsBreadcrumb, 1);}});
            if (reservationLayout.listener == null)
                return;

            reservationLayout.setEnabled(false);
            // booking is read at tap time, so a card rebound with setBooking sends the new
            // reservation even though the handler was installed earlier.
            reservationLayout.listener.onButtonClicked(buttonName, booking, reservationLayout);
            // The Handler is created on the thread that handles the click, the main thread, so the
            // re-enable also runs there 5 seconds later.
            new Handler().postDelayed(() -> ReservationLayout.this.setEnabled(true), 5000);
        });
    }

    /**
     * Binds a reservation to the card. It stores it in the booking field, loads the image, fills
     * room, name and guests, sets up the date block, applies the hotel color, then dispatches on
     * upper-cased product type and card status to one show* method. Worked case: product "free"
     * and status "checkedIn" become "FREE" and "CHECKEDIN", so showShareBookingOnly runs. A status
     * not listed under its product leaves the footer as it was. A null hotel name throws out of
     * this method.
     */
    public void setBooking(ReservationModel booking)
    {
        this.booking = booking;
        // The same drawable serves as placeholder while loading and as the error image when
        // loading fails.
        Drawable profileImageError = Utils.getDrawable(getContext(), R.drawable.ic_no_image);

        // A null image URL throws on endsWith. The catch swallows it, so the card shows no hotel
        // image but setup continues.
        try {
            // URLs ending in ".gif" are shown in the separate GIF view, with the still image
            // hidden. All other URLs go into the still image view.
            if (booking.getHotelImageUrl().endsWith(".gif")) {
                binding.hotelImage.setVisibility(GONE);
                binding.hotelGif.setVisibility(VISIBLE);
                // Glide is given the application context, so the request lives for the
                // application's lifecycle rather than a single activity's.
                Glide.with(getContext().getApplicationContext())
                        .load(booking.getHotelImageUrl())
                        .apply(new RequestOptions().error(profileImageError))
                        .placeholder(profileImageError)
                        .into(binding.hotelGif);
            } else {
                Glide.with(getContext().getApplicationContext())
                        .load(booking.getHotelImageUrl())
                        .apply(new RequestOptions().error(profileImageError))
                        .placeholder(profileImageError)
                        .into(binding.hotelImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The description is shown only for a room with non-blank text. Otherwise its visibility
        // is not changed here.
        if (booking.getRoom() != null && !StringUtils.isBlank(booking.getRoom().getDescription())) {
            binding.roomDescription.setVisibility(VISIBLE);
            binding.roomDescription.setText(booking.getRoom().getDescription().toUpperCase());
        }

        binding.hotelName.setText(booking.getHotelName().toUpperCase());
        setGuest(booking);

        // Locker rentals use the rent-style date block. Null product types skip this check and
        // take the booking branch.
        if(booking.getProductType() != null && booking.getProductType().toUpperCase().equals("LOCKER")) {
            binding.checkInOutText.setRentState();
            binding.checkInOutText.setupLocker(DateUtils.formatCheckInDate(booking),
                    booking.getStartTime(),
                    DateUtils.formatCheckOutDate(booking),
                    booking.getEndTime());
        } else {
            binding.checkInOutText.setBookingState();

            // If the formatted dates cannot be built, the catch falls back to the raw start and
            // end date strings, with the same times.
            try {
                binding.checkInOutText.setupBooking(DateUtils.formatCheckInDate(booking), booking.getStartTime(),
                        DateUtils.formatCheckOutDate(booking), booking.getEndTime());
            } catch (Exception e) {
                binding.checkInOutText.setupBooking(booking.getStartDate(), booking.getStartTime(),
                        booking.getEndDate(),
                        booking.getEndTime());
            }
        }

        // Hotel color is applied before the footer is chosen, so branches such as showCancelled
        // can override it with red afterwards.
        setHotelColor(booking);
        Log.i("BookingCardStatus","Name:"+booking.getHotelName()+"Status:"+booking.getCardStatus());

        // Product type selects the rule set and card status selects the footer inside it. A null
        // product type, "JOURNEYWITHKEY" and any unknown type all use handleJourneyWithKey.
        if(booking.getProductType() != null) {
            switch (booking.getProductType().toUpperCase()) {
                case "LOCKER":
                    // A locker with a null status gets no footer changes.
                    if (booking.getCardStatus() != null) {
                        switch (booking.getCardStatus().toUpperCase()) {
                            case "CREATED":
                                setupCreatedLocker(booking);
                                break;
                            case "ACTIVE":
                                setupActiveLocker(booking);
                                break;
                            // Any locker status other than CREATED or ACTIVE offers rent again as
                            // the primary button and receipt as the secondary.
                            default:
                                try {
                                    binding.bookingButton.rootLayout.setVisibility(VISIBLE);
                                    binding.bookingButton.twoPartButtonLayout.setVisibility(VISIBLE);
                                    binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.locker_rentAgain).toUpperCase());
                                    binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_book_again));
                                    binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_receipt));
                                    setButtonClickListener(binding.bookingButton.primaryButton, ReservationActions.RentAgainAction.name(), "DidTapBookAgainOnBookingCardFromBookingList");
                                    setButtonClickListener(binding.bookingButton.secondaryButton, ReservationActions.ReceiptAction.name(), "DidTapReceiptsOnBookingCardFromBookingList");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                    break;
                // "FREE" and "NONE" map statuses the same way. Before arrival they only show a
                // days-to-stay text, and they show no key button.
                case "FREE":
                    if (booking.getCardStatus() != null) {
                        switch (booking.getCardStatus().toUpperCase()) {
                            case "PRECHECKEDIN":
                            case "PRECHECKIN":
                                showCheckInAtHotelArrival(booking);
                                break;

                            case "CHECKEDIN":
                                showShareBookingOnly();
                                break;

                            case "CHECKOUTOPEN":
                                showCheckOutAtHotel();
                                break;

                            case "BOOKINGCANCELED":
                                showCallButton();
                                break;

                            case "CHECKEDOUT":
                                showRateReceipt();
                                break;

                            // Open check-in states still show only the arrival text for these
                            // products; no check-in button is offered.
                            case "PRECHECKINOPEN":
                            case "BEFORECHECKINOPEN":
                            case "CHECKINOPEN":
                                showCheckInAtHotelArrival(booking);
                                break;

                            case "LATECHECKINOPEN":
                                showLateCheckIn(booking);
                                break;

                            case "LATECHECKOUTOPEN":
                                showLateCheckOut(booking);
                                break;

                            case "BOOKAGAIN":
                                showBookAgain(booking);
                                break;

                            case "HANDLEDBYHOTEL":
                                showHandledByHotel(booking);
                                break;
                        }
                    }
                    break;
                case "NONE":
                    if (booking.getCardStatus() != null) {
                        switch (booking.getCardStatus().toUpperCase()) {
                            case "PRECHECKEDIN":
                            case "PRECHECKIN":
                                showCheckInAtHotelArrival(booking);
                                break;

                            case "CHECKEDIN":
                                showShareBookingOnly();
                                break;

                            case "CHECKOUTOPEN":
                                showCheckOutAtHotel();
                                break;

                            case "BOOKINGCANCELED":
                                showCallButton();
                                break;

                            case "CHECKEDOUT":
                                showRateReceipt();
                                break;

                            case "PRECHECKINOPEN":
                            case "BEFORECHECKINOPEN":
                            case "CHECKINOPEN":
                                showCheckInAtHotelArrival(booking);
                                break;

                            case "LATECHECKINOPEN":
                                showLateCheckIn(booking);
                                break;

                            case "LATECHECKOUTOPEN":
                                showLateCheckOut(booking);
                                break;

                            case "BOOKAGAIN":
                                showBookAgain(booking);
                                break;

                            case "HANDLEDBYHOTEL":
                                showHandledByHotel(booking);
                                break;
                        }
                    }
                    break;
                // Same mapping as FREE and NONE, with all five pre-arrival statuses grouped into
                // the arrival text.
                case "LIGHTNOKEY":
                    if (booking.getCardStatus() != null) {
                        switch (booking.getCardStatus().toUpperCase()) {
                            case "PRECHECKEDIN":
                            case "PRECHECKIN":
                            case "CHECKINOPEN":
                            case "PRECHECKINOPEN":
                            case "BEFORECHECKINOPEN":
                                showCheckInAtHotelArrival(booking);
                                break;
                            case "CHECKEDIN":
                                showShareBookingOnly();
                                break;

                            case "CHECKOUTOPEN":
                                showCheckOutAtHotel();
                                break;

                            case "BOOKINGCANCELED":
                                showCallButton();
                                break;

                            case "CHECKEDOUT":
                                showRateReceipt();
                                break;

                            case "LATECHECKINOPEN":
                                showLateCheckIn(booking);
                                break;

                            case "LATECHECKOUTOPEN":
                                showLateCheckOut(booking);
                                break;

                            case "BOOKAGAIN":
                                showBookAgain(booking);
                                break;

                            case "HANDLEDBYHOTEL":
                                showHandledByHotel(booking);
                                break;
                        }
                    }
                    break;
                // Key-enabled product without the full check-in flow. Before arrival it shows a
                // text saying the key becomes available at check-in. Checked in, it goes through
                // showCheckedIn, which loads the key site. At checkout it offers check-out plus
                // key.
                case "LIGHTWITHKEY":
                    if (booking.getCardStatus() != null) {
                        switch (booking.getCardStatus().toUpperCase()) {
                            case "PRECHECKEDIN":
                            case "CHECKINOPEN":
                            case "PRECHECKINOPEN":
                            case "BEFORECHECKINOPEN":
                            case "PRECHECKIN":
                                try {
                                    binding.bookingButton.rootLayout.setVisibility(GONE);
                                    binding.bookingTextLayout.getRoot().setVisibility(VISIBLE);
                                    binding.bookingTextLayout.bookingText.setText(R.string.bookings_mobileKeyAvailableAtCheckin);
                                    // Color.parseColor throws for a malformed or missing color
                                    // string. The catch then leaves the text in its default color,
                                    // but the text set just before stays.
                                    binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(booking.getHotelColor()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "CHECKEDIN":
                                showCheckedIn(booking);
                                break;

                            case "CHECKOUTOPEN":
                                showReadyToCheckOut();
                                break;

                            case "BOOKINGCANCELED":
                                showCallButton();
                                break;

                            case "CHECKEDOUT":
                                showRateReceipt();
                                break;

                            case "LATECHECKINOPEN":
                                showLateCheckIn(booking);
                                break;

                            case "LATECHECKOUTOPEN":
                                showLateCheckOut(booking);
                                break;

                            case "BOOKAGAIN":
                                showBookAgain(booking);
                                break;

                            case "HANDLEDBYHOTEL":
                                showHandledByHotel(booking);
                                break;
                        }
                    }
                    break;
                // Journey product without a key. A null card status here goes to showAbleToCheckIn
                // rather than leaving the footer unchanged.
                case "JOURNEYNOKEY":
                    if (booking.getCardStatus() != null) {
                        switch (booking.getCardStatus().toUpperCase()) {
                            case "PRECHECKEDIN":
                            case "PRECHECKIN":
                                try {
                                    binding.bookingButton.rootLayout.setVisibility(GONE);
                                    binding.bookingTextLayout.getRoot().setVisibility(VISIBLE);
                                    // The string resource takes two arguments, the formatted
                                    // check-in date and the start time, in that order.
                                    binding.bookingTextLayout.bookingText.setText(getResources().getString(
                                            R.string.bookings_mobileKeyAvailableDateNoKey,
                                            DateUtils.formatCheckInDate(booking),
                                            booking.getStartTime()));

                                    binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(booking.getHotelColor()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "BOOKAGAINWITHHOTELRATE":
                                showBookAgainWithRate(booking);
                                break;

                            case "CHECKEDIN":
                                showCheckedIn(booking);
                                break;

                            case "CHECKOUTOPEN":
                                // this.booking is the parameter, assigned at the top of
                                // setBooking. An empty checkout flow keeps the checked-in layout.
                                // Otherwise primary is the key labelled with the room and
                                // secondary is check-out. getCheckOutFlow must not return null
                                // here.
                                if (this.booking.getCheckOutFlow().isEmpty()) {
                                    showCheckedIn(this.booking);
                                } else {
                                    binding.bookingButton.rootLayout.setVisibility(VISIBLE);
                                    binding.bookingTextLayout.root.setVisibility(GONE);
                                    // Any exception while building the room label falls back to
                                    // the generic room text, so the button always has a label.
                                    try {
                                        if (this.booking.getRoom() != null &&
                                                this.booking.getRoom().getNumber() != null) {
                                            binding.bookingButton.primaryButton.setButtonText(
                                                    Utils.getString(getContext(),
                                                            R.string.common_roomWithNumber,
                                                            this.booking.getRoom().getNumber()));
                                        } else {
                                            binding.bookingButton.primaryButton.setButtonText(
                                                    Utils.getString(getContext(),
                                                            R.string.bookings_room));
                                        }
                                    } catch (Exception e) {
                                        binding.bookingButton.primaryButton.setButtonText(
                                                Utils.getString(getContext(), R.string.bookings_room));
                                    }

                                    binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(
                                            getContext(), R.drawable.ic_key));

                                    binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(
                                            getContext(), R.drawable.check_out_icon));
                                    setButtonClickListener(binding.bookingButton.primaryButton, ReservationActions.KeyAction.name(), "DidTapKeyOnBookingCardFromBookingList");
                                    setButtonClickListener(binding.bookingButton.secondaryButton, ReservationActions.CheckOutAction.name(), "DidTapCheckOutOnBookingCardFromBookingList");
                                }
                                break;

                            case "BOOKINGCANCELED":
                                showCallButton();
                                break;

                            case "CHECKEDOUT":
                                showRateReceipt();
                                break;

                            // Unlike FREE, open check-in here shows real check-in and share
                            // buttons. BEFORECHECKINOPEN below shows a countdown footer instead of
                            // the arrival text.
                            case "PRECHECKINOPEN":
                            case "CHECKINOPEN":
                                showAbleToCheckIn(booking);
                                break;

                            case "LATECHECKINOPEN":
                                showLateCheckIn(booking);
                                break;

                            case "LATECHECKOUTOPEN":
                                showLateCheckOut(booking);
                                break;

                            case "BOOKAGAIN":
                                showBookAgain(booking);
                                break;

                            case "BEFORECHECKINOPEN":
                                showEarlyBeforeCheckInFooter(booking);
                                break;

                            case "HANDLEDBYHOTEL":
                                showHandledByHotel(booking);
                                break;
                        }
                    } else {
                        showAbleToCheckIn(booking);
                    }
                    break;
                // The key-journey rules are the fallback for this and every unknown product type.
                case "JOURNEYWITHKEY":
                default:
                    handleJourneyWithKey(booking);
                    break;
            }
        } else {
            handleJourneyWithKey(booking);
        }

        // The card takes an empty click handler, which also makes it clickable, so taps on the
        // card area do nothing instead of reaching a parent.
        setOnClickListener(null);
        setOnClickListener(v -> { });

        View messageIcon = binding.messageIcon;
        messageIcon.setOnClickListener(null);
        // The messaging icon disables itself, not the whole card, for 2000 ms, and logs its metric
        // even when no listener is set.
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                logger.withMetricI(new HashMap<String, Integer>() {{put("DidTapContactOnBookingCardFromBookingList", 1);}});
                if(listener != null)
                    listener.onButtonClicked(ReservationActions.MessagingAction.name(), booking, ReservationLayout.this);

                new Handler().postDelayed(() -> v.setEnabled(true), 2000);
            }
        });

        // Done last, after the status branches. When chat is on this re-shows the icon, even if a
        // branch changed its color.
        setupMessaging(booking);
    }

    /**
     * Active locker: a single full-width key button. If the locker number is missing, the label
     * keeps whatever text the button already had.
     */
    private void setupActiveLocker(ReservationModel booking) {
        try {
            binding.bookingButton.rootLayout.setVisibility(VISIBLE);
            binding.bookingButton.twoPartButtonLayout.setVisibility(GONE);
            binding.bookingButton.fullButton.setVisibility(VISIBLE);

            if (booking.getRoom() != null && booking.getRoom().getLockerNumber() != null) {
                binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(),
                        R.string.common_locker_withNumber, booking.getRoom().getLockerNumber()).toUpperCase());
            }

            setButtonClickListener(binding.bookingButton.fullButton, ReservationActions.KeyAction.name(), "DidTapKeyOnBookingCardFromBookingList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locker created but not active: buttons are hidden and a text gives the availability message
     * with the start time. The hotel color is used only when it is present.
     */
    private void setupCreatedLocker(ReservationModel booking) {
        try {
            binding.bookingButton.getRoot().setVisibility(GONE);
            binding.bookingTextLayout.getRoot().setVisibility(VISIBLE);


            if (booking.getHotelColor() != null) {
                binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(booking.getHotelColor()));
            }

            binding.bookingTextLayout.bookingText.setText(Utils.getString(getContext(), R.string.locker_availableMessage, booking.getStartTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chat flag toggles the message icon's root view. It is hidden, not removed, so showMessaging
     * can bring it back.
     */
    private void setupMessaging(ReservationModel booking) {
        if (booking.isChatEnabled())
            showMessaging();
        else
            ((ConstraintLayout)binding.messageIcon.binding.getRoot()).setVisibility(GONE);
    }

    /**
     * Check-in deadline passed: one disabled call-hotel button. The hotel is fetched
     * asynchronously. When the presenter delivers it, loadPhoneNumber stores the number and
     * enables the button. A tap before that cannot happen because the button is disabled.
     */
    public void showLateCheckIn(ReservationModel booking) {
        try {
            binding.bookingButton.rootLayout.setVisibility(VISIBLE);
            binding.bookingButton.twoPartButtonLayout.setVisibility(GONE);
            binding.bookingTextLayout.root.setVisibility(GONE);
            presenter.v2HotelApi.getAeroGuestHotel(booking.getHotelId(), false)
                    .enqueue(new ReservationLayoutPhoneCallback(presenter));

            binding.bookingButton.fullButton.setEnabled(false);
            binding.bookingButton.fullButton.setVisibility(VISIBLE);
            binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(), R.string.bookings_checkInExceeded).toUpperCase());
            // Replaces any listener set earlier, so this button dials the hotel instead of sending
            // an action to the listener.
            setOnCallHotelClickListener(binding.bookingButton.fullButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tapping dials whatever phoneNumber holds at that moment, not the value at the time the
     * handler was installed.
     */
    private void setOnCallHotelClickListener(AgButton fullButton) {
        fullButton.setOnClickListener(null);
        fullButton.setOnClickListener(v -> ag.app.android.Utils.AppSwitchUtils.callPhoneNumber(getContext(), phoneNumber));
    }

    /**
     * Same flow as showLateCheckIn, with the checkout-exceeded label. Both start their own hotel
     * fetch.
     */
    public void showLateCheckOut(ReservationModel booking) {
        try {
            binding.bookingButton.rootLayout.setVisibility(VISIBLE);
            binding.bookingButton.twoPartButtonLayout.setVisibility(GONE);
            binding.bookingTextLayout.root.setVisibility(GONE);
            presenter.v2HotelApi.getAeroGuestHotel(booking.getHotelId(), false)
                    .enqueue(new ReservationLayoutPhoneCallback(presenter));

            binding.bookingButton.fullButton.setEnabled(false);
            binding.bookingButton.fullButton.setVisibility(VISIBLE);
            binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(), R.string.bookings_checkOutExceeded).toUpperCase());
            setOnCallHotelClickListener(binding.bookingButton.fullButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelled booking. showCancelled(true) marks the card red and shows a red see-more text.
     * Inside the hotel universe activity the separate button view is hidden. Elsewhere the button
     * row is hidden and the text row shown.
     */
    public void showCallButton() {
        try {
            this.showCancelled(true);

            if (this.getContext() instanceof HotelUniverseActivity) {
                binding.button.setVisibility(GONE);
            } else {
                binding.bookingButton.rootLayout.setVisibility(GONE);
                binding.bookingTextLayout.root.setVisibility(VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checkout is open: primary is check-out and secondary is key, the reverse of the JOURNEYNOKEY
     * checkout case. The status badge shows the checkout-open text.
     */
    public void showReadyToCheckOut() {
        try {
        this.setButtonClickListener(binding.bookingButton.primaryButton, ReservationActions.CheckOutAction.name(), "DidTapCheckOutOnBookingCardFromBookingList");
        this.setButtonClickListener(binding.bookingButton.secondaryButton, ReservationActions.KeyAction.name(), "DidTapKeyOnBookingCardFromBookingList");
        binding.bookingButton.rootLayout.setVisibility(VISIBLE);
        binding.bookingTextLayout.root.setVisibility(GONE);
        binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.check_out_icon));
        binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.bookings_checkOut));
        binding.bookingStatusCardView.setVisibility(VISIBLE);
        binding.bookingStatusText.setText(Utils.getString(getContext(), R.string.booking_checkOutOpen));
        binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_key));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stay ended. If the current user's guest status is "CANCELLED" in any case, the card shows a
     * red full-width book-again button on a cancelled badge. Otherwise it shows book again in the
     * hotel color plus a receipt button. A null current user throws inside the try and is
     * swallowed, so the footer may be only partly set.
     */
    public void showBookAgain(ReservationModel bookingModel) {
        try {
            binding.bookingStatusCardView.setVisibility(VISIBLE);
            binding.bookingStatusText.setText(Utils.getString(getContext(), R.string.booking_checkedOut));

            if(bookingModel.getGuestStatus(preferences.getCurrentUser().getUserId()) != null &&
                    bookingModel.getGuestStatus(preferences.getCurrentUser().getUserId()).toUpperCase().equals("CANCELLED"))
            {
                binding.bookingButton.twoPartButtonLayout.setVisibility(GONE);
                binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(), R.string.booking_bookAgain).toUpperCase());
                binding.bookingButton.fullButton.setVisibility(VISIBLE);
                binding.bookingButton.fullButton.setColor(Utils.getColor(getContext(), R.color.alizaring_red));
                // showCancelled hides the button row, so making the row visible must come after
                // this call or the red button would stay hidden.
                this.showCancelled(false);
                binding.bookingButton.rootLayout.setVisibility(VISIBLE);
                this.setButtonClickListener(binding.bookingButton.fullButton, ReservationActions.RentAgainAction.name(), "DidTapBookAgainOnBookingCardFromBookingList");
            } else {
                binding.bookingButton.twoPartButtonLayout.setVisibility(VISIBLE);
                binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.booking_bookAgain).toUpperCase());
                binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_book_again));
                binding.bookingButton.primaryButton.setColor(bookingModel.getHotelColor());
                this.setButtonClickListener(binding.bookingButton.primaryButton, ReservationActions.RentAgainAction.name(), "DidTapBookAgainOnBookingCardFromBookingList");
                this.setButtonClickListener(binding.bookingButton.secondaryButton, ReservationActions.ReceiptAction.name(), "DidTapReceiptsOnBookingCardFromBookingList");
                binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_receipt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the booking field, so setBooking must have stored the reservation first. A bad color
     * is swallowed after the text is set.
     */
    public void showCheckOutAtHotel() {
        try {
            binding.bookingButton.rootLayout.setVisibility(GONE);
            binding.bookingTextLayout.root.setVisibility(VISIBLE);
            binding.bookingTextLayout.bookingText.setText(R.string.bookings_checkOutAtHotel);
            binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(booking.getHotelColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked out: rate hotel as primary and receipt as secondary, with a checked-out status
     * badge.
     */
    public void showRateReceipt() {
        try {
            this.setButtonClickListener(binding.bookingButton.primaryButton, ReservationActions.RateHotelAction.name(), "DidTapRateHotelOnBookingCardFromBookingList");
            this.setButtonClickListener(binding.bookingButton.secondaryButton, ReservationActions.ReceiptAction.name(), "DidTapReceiptsOnBookingCardFromBookingList");
            binding.bookingTextLayout.root.setVisibility(GONE);
            binding.bookingButton.rootLayout.setVisibility(VISIBLE);
            binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_star_white_filled));
            binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.hotelUniverse_rateHotel));
            binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_receipt));
            binding.bookingStatusCardView.setVisibility(VISIBLE);
            binding.bookingStatusText.setText(Utils.getString(getContext(), R.string.booking_checkedOut));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check-in open: primary sends CheckInAction and secondary sends ShareAction. The two primary
     * handlers differ only in the metric name. The status is compared with equals without
     * upper-casing, so only the exact "PRECHECKINOPEN" spelling logs the pre-check-in metric. The
     * handlers send the booking field, not this parameter.
     */
    public void showAbleToCheckIn(ReservationModel booking) {
        try {
            if(booking.getCardStatus() != null &&
                    booking.getCardStatus().equals("PRECHECKINOPEN")) {
                binding.bookingButton.primaryButton.setOnClickListener(null);
                binding.bookingButton.primaryButton.setOnClickListener(v -> {
                    this.logger.withMetricI(new HashMap<String, Integer>() {{put("DidTapPreCheckInOnBookingCardFromBookingList", 1);}});
                    if(this.listener == null)
                        return;

                    this.setEnabled(false);
                    listener.onButtonClicked(ReservationActions.CheckInAction.name(), this.booking, ReservationLayout.this);
                    new Handler().postDelayed(() -> ReservationLayout.this.setEnabled(true), 5000);
                });
            }
            else
            {
                binding.bookingButton.primaryButton.setOnClickListener(null);
                binding.bookingButton.primaryButton.setOnClickListener(v -> {
                    this.logger.withMetricI(new HashMap<String, Integer>() {{put("DidTapCheckInOnBookingCardFromBookingList", 1);}});
                    if(this.listener == null)
                        return;

                    this.setEnabled(false);
                    listener.onButtonClicked(ReservationActions.CheckInAction.name(), this.booking, ReservationLayout.this);
                    new Handler().postDelayed(() -> ReservationLayout.this.setEnabled(true), 5000);
                });
            }

            binding.bookingButton.secondaryButton.setOnClickListener(null);
            binding.bookingButton.secondaryButton.setOnClickListener(v -> {
                this.logger.withMetricI(new HashMap<String, Integer>() {{put("DidTapShareBookingOnBookingCardFromBookingList", 1);}});
                if (this.listener == null)
                    return;

                this.setEnabled(false);
                listener.onButtonClicked(ReservationActions.ShareAction.name(), this.booking, ReservationLayout.this);
                new Handler().postDelayed(() -> ReservationLayout.this.setEnabled(true), 5000);
            });

            binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.share_booking_icon));
            binding.bookingTextLayout.root.setVisibility(GONE);
            binding.bookingButton.rootLayout.setVisibility(VISIBLE);
            binding.bookingStatusCardView.setVisibility(VISIBLE);
            binding.bookingStatusText.setText(Utils.getString(getContext(), R.string.booking_checkInOpen));
            binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.check_in_icon));
            binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.bookings_checkIn));

            // The share button is made visible only for the primary owner, compared
            // case-insensitively. For other owners its visibility stays as it was.
            if (booking.getOwner() != null && booking.getOwner().toLowerCase().equals("primary")) {
                binding.bookingButton.secondaryButton.setVisibility(VISIBLE);
                binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.share_booking_icon));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the check-in footer for the current user. A "PRECHECKIN" guest status shows a
     * countdown: 1 day gives the tomorrow text, 3 gives the days text with 3, and 0 or less gives
     * today. Any other status goes to showCheckedIn. The status comes from the parameter but the
     * day count and color come from the booking field. A null guest status throws here.
     */
    public void transitionCheckInButtons(ReservationModel booking) {
        if(booking.getGuestStatus(preferences.getCurrentUser().getUserId()).toUpperCase().equals("PRECHECKIN")) {
            binding.bookingButton.rootLayout.setVisibility(GONE);
            binding.bookingTextLayout.root.setVisibility(VISIBLE);

            int numberOfDays = this.booking.getDaysToArrivalDate();
            Context context = getContext();
            String label;
            if (numberOfDays == 1) {
                label = context.getString(R.string.bookings_preCheckInTomorrow);
            } else if (numberOfDays > 1) {
                label = context.getString(R.string.bookings_preCheckedInDays, numberOfDays);
            } else {
                label = context.getString(R.string.bookings_preCheckInToday);
            }

            binding.bookingTextLayout.bookingText.setText(label);

            // Only IllegalArgumentException is caught, and it is logged as a warning with the
            // label already set.
            try {
                binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(this.booking.getHotelColor()));
                binding.bookingTextLayout.bookingDivider.setBackground(new ColorDrawable(Color.parseColor(this.booking.getHotelColor())));
            } catch (IllegalArgumentException e) {
                logger.logW(e.toString());
            }
        } else {
            Log.d(TAG, "Animating buttons");
            this.showCheckedIn(booking);
        }
    }

    /**
     * Shows the stay countdown text without tomorrow or today wording; 1 day is passed as 1 into
     * the days string.
     */
    public void showCheckInAtHotelArrival(final ReservationModel booking) {
        try {
            binding.bookingButton.rootLayout.setVisibility(GONE);
            binding.bookingTextLayout.root.setVisibility(VISIBLE);

            binding.bookingTextLayout.bookingText.setText(getResources().getString(R.string.bookings_stayStartsInDays, booking.getDaysToArrivalDate()));
            binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(booking.getHotelColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single full-width share button. It does not change the button row's visibility, so the row
     * is visible only if it is visible in the layout or an earlier step showed it.
     */
    public void showShareBookingOnly() {
        try {
            binding.bookingButton.twoPartButtonLayout.setVisibility(GONE);
            binding.bookingButton.fullButton.setVisibility(VISIBLE);
            binding.bookingButton.fullButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.share_booking_icon));
            binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(), R.string.shareBooking_shareBooking));
            this.setButtonClickListener(binding.bookingButton.fullButton, ReservationActions.ShareAction.name(), "DidTapShareBookingOnBookingCardFromBookingList");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void showMessaging() {
        ((ConstraintLayout)binding.messageIcon.binding.getRoot()).setVisibility(VISIBLE);
    }

    /**
     * Forwards the unread count to the message icon, which shows it as notifications.
     */
    public void setAmountOfMessages(int amountOfMessages) {
        binding.messageIcon.setNotifications(amountOfMessages);
    }

    /**
     * Presenter errors go to the remote log with level "Error". Nothing is shown to the user.
     */
    @Override
    public void showError(String message) {
        this.logger.kibanaApiLogger.postLog(null, message, "Error");
    }

    /**
     * Countdown before check-in opens. 1 day gives the tomorrow text. Any other value, including 0
     * or negatives, goes into the days string, so 0 renders as that string with 0. Color errors
     * are logged and the divider keeps its color.
     */
    public void showEarlyBeforeCheckInFooter(ReservationModel bookingModel) {
        binding.bookingButton.rootLayout.setVisibility(GONE);
        binding.bookingTextLayout.root.setVisibility(VISIBLE);

        final String checkInString;
        if (bookingModel.getDaysToArrivalDate() == 1)
            checkInString = Utils.getString(this.getContext(), R.string.bookings_checkInTomorrow);
        else
            checkInString = Utils.getString(this.getContext(), R.string.bookings_checkInDays, bookingModel.getDaysToArrivalDate());

        binding.bookingTextLayout.bookingText.setText(checkInString);

        try {
            binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(bookingModel.getHotelColor()));
            binding.bookingTextLayout.bookingDivider.setBackground(new ColorDrawable(Color.parseColor(bookingModel.getHotelColor())));
        } catch (IllegalArgumentException e) {
            logger.logW(e.toString());
        }
    }

    /**
     * Checked in: the badge shows the room number when known, else a checked-in text. getSite then
     * decides the buttons, either now from the database or later after the network.
     */
    public void showCheckedIn(ReservationModel bookingModel) {
        binding.bookingStatusCardView.setVisibility(VISIBLE);

        if (bookingModel.getRoom() != null && bookingModel.getRoom().getNumber() != null) {
            binding.bookingStatusText.setText(Utils.getString(getContext(), R.string.common_roomWithNumber, bookingModel.getRoom().getNumber()));
        } else {
            binding.bookingStatusText.setText(Utils.getString(this.getContext(), R.string.booking_checkedIn));
        }

        getSite();
    }

    /**
     * Hotel-managed booking. 0 or fewer days gives the managed-by-hotel text, 1 gives tomorrow, n
     * > 1 gives the days text with n. For example, 5 renders the days string with 5.
     */
    public void showHandledByHotel(ReservationModel bookingModel) {
        try {
            binding.bookingButton.rootLayout.setVisibility(GONE);
            binding.bookingTextLayout.root.setVisibility(VISIBLE);

            String bookAStayAtHotelText = bookingModel.getDaysToArrivalDate() <= 0 ? Utils.getString(this.getContext(), R.string.bookings_bookingManagedByHotel) :
                    (bookingModel.getDaysToArrivalDate() == 1 ? Utils.getString(this.getContext(), R.string.bookings_stayStartsTomorrow) : Utils.getString(this.getContext(), R.string.bookings_stayStartsInDays, bookingModel.getDaysToArrivalDate()));

            binding.bookingTextLayout.bookingText.setText(bookAStayAtHotelText);
            binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(bookingModel.getHotelColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the cancelled state red: status badge, divider and message icon, with the cancelled
     * badge text. The see-more text appears only when asked. The button row is always hidden, so
     * callers that want buttons must show the row again afterwards.
     */
    public void showCancelled(boolean shouldShowCallHotel) {
        try {
            binding.bookingButton.rootLayout.setVisibility(GONE);

            if (shouldShowCallHotel) {
                binding.bookingTextLayout.root.setVisibility(VISIBLE);
                binding.bookingTextLayout.bookingText.setText(Utils.getString(getContext(), R.string.bookings_seeMore).toUpperCase());
                binding.bookingTextLayout.bookingText.setTextColor(Utils.getColor(getContext(), R.color.alizaring_red));
            }

            binding.bookingStatusCardView.setVisibility(VISIBLE);
            binding.bookingStatusCardView.setCardBackgroundColor(Utils.getColor(this.getContext(), R.color.alizaring_red));
            binding.bookingStatusText.setText(Utils.getString(getContext(), R.string.booking_cancelled));
            binding.bookingTextLayout.bookingDivider.setBackground(new ColorDrawable(Utils.getColor(this.getContext(), R.color.alizaring_red)));
            binding.messageIcon.setColor(Utils.getColor(this.getContext(), R.color.alizaring_red));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checked out with a rating option: primary sends RentAgainAction and secondary sends
     * RateHotelAction. Inside the lambdas this is the layout, so listener and booking are the
     * card's fields. The button row's visibility is left as it was.
     */
    public void showBookAgainWithRate(ReservationModel booking) {
        try {
            binding.bookingStatusCardView.setVisibility(VISIBLE);
            binding.bookingStatusText.setText(Utils.getString(getContext(), R.string.booking_checkedOut));
            binding.bookingButton.twoPartButtonLayout.setVisibility(VISIBLE);
            binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.booking_bookAgain).toUpperCase());
            binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_book_again));
            binding.bookingButton.primaryButton.setColor(booking.getHotelColor());
            binding.bookingButton.primaryButton.setOnClickListener(null);
            binding.bookingButton.primaryButton.setOnClickListener(v -> {
                this.logger.withMetricI(new HashMap<String, Integer>() {{put("DidTapBookAgainOnBookingCardFromBookingList", 1);}});
                if(this.listener == null)
                    return;

                this.setEnabled(false);
                listener.onButtonClicked(ReservationActions.RentAgainAction.name(), this.booking, this);
                new Handler().postDelayed(() -> ReservationLayout.this.setEnabled(true), 5000);
            });

            binding.bookingButton.secondaryButton.setOnClickListener(null);
            binding.bookingButton.secondaryButton.setOnClickListener(v -> {
                this.logger.withMetricI(new HashMap<String, Integer>() {{put("DidTapRateHotelOnBookingCardFromBookingList", 1);}});
                if (this.listener == null)
                    return;

                this.setEnabled(false);
                listener.onButtonClicked(ReservationActions.RateHotelAction.name(), this.booking, this);
                new Handler().postDelayed(() -> ReservationLayout.this.setEnabled(true), 5000);
            });

            binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_star_white_filled));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Date block view, exposed so callers can adjust it after setBooking.
     */
    public CheckInOutText getCheckInOutText() {
        return binding.checkInOutText;
    }

    /**
     * Setting null disables forwarding but keeps metric logging.
     */
    public void setListener(IOnClick listener) {
        this.listener = listener;
    }

    public BookingInfoLayoutBinding getBinding() {
        return binding;
    }

    /**
     * A null or empty guest list returns early, leaving the guest view as it was.
     */
    private void setGuest(ReservationModel bookingModel) {
        if (Utils.isCollectionEmpty(bookingModel.getGuests()))
            return;

        binding.bookingSharedGuestsLayout.setGuests(bookingModel.getGuests());
    }

    /**
     * Parses the hotel color once and applies it to the badge, all three buttons, the message icon
     * and the divider. A malformed color is logged as a warning and none of them change.
     */
    private void setHotelColor(ReservationModel bookingModel) {
        try {
            final int colorId = Color.parseColor(bookingModel.getHotelColor());
            binding.bookingStatusCardView.setCardBackgroundColor(colorId);
            binding.bookingButton.fullButton.setColor(colorId);
            binding.bookingButton.secondaryButton.setColor(colorId);
            binding.bookingButton.primaryButton.setColor(colorId);
            binding.messageIcon.setColor(colorId);
            binding.bookingTextLayout.bookingDivider.setBackgroundColor(colorId);
        } catch (IllegalArgumentException e) {
            logger.logW(e.toString());
        }
    }

    /**
     * Rules for keyed journeys, also used for null or unknown product types. Before arrival it
     * shows when the key becomes available (date and time). Check-in open offers check-in and
     * share. Checked in loads the key buttons through showCheckedIn. A null card status also
     * offers check-in.
     */
    public final void handleJourneyWithKey(ReservationModel booking) {
        if (booking.getCardStatus() != null) {
            switch (booking.getCardStatus().toUpperCase()) {
                case "PRECHECKEDIN":
                case "PRECHECKIN":
                    try {
                        binding.bookingButton.rootLayout.setVisibility(GONE);
                        binding.bookingTextLayout.root.setVisibility(VISIBLE);
                        binding.bookingTextLayout.bookingText.setText(this.getResources().getString(
                                R.string.bookings_mobileKeyAvailableDate,
                                DateUtils.formatCheckInDate(booking),
                                booking.getStartTime()));
                        binding.bookingTextLayout.bookingText.setTextColor(Color.parseColor(booking.getHotelColor()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "CHECKEDIN":
                    showCheckedIn(booking);
                    break;

                case "CHECKOUTOPEN":
                    showReadyToCheckOut();
                    break;

                case "BOOKINGCANCELED":
                    showCallButton();
                    break;

                case "CHECKEDOUT":
                    showRateReceipt();
                    break;

                case "CHECKINOPEN":
                case "PRECHECKINOPEN":
                    showAbleToCheckIn(booking);
                    break;

                case "LATECHECKINOPEN":
                    showLateCheckIn(booking);
                    break;

                case "LATECHECKOUTOPEN":
                    showLateCheckOut(booking);
                    break;

                case "BOOKAGAIN":
                    showBookAgain(booking);
                    break;

                case "BEFORECHECKINOPEN":
                    showEarlyBeforeCheckInFooter(booking);
                    break;

                case "HANDLEDBYHOTEL":
                    showHandledByHotel(booking);
                    break;

                case "BOOKAGAINWITHHOTELRATE":
                    showBookAgainWithRate(booking);
                    break;
            }
        } else {
            showAbleToCheckIn(booking);
        }
    }

    /**
     * Presenter callback after the hotel request from showLateCheckIn or showLateCheckOut.
     * Enabling the full button here is what makes call-hotel usable.
     */
    @Override
    public void loadPhoneNumber(Hotel hotel) {
        phoneNumber = hotel.getPhonenumber();
        address = hotel.getAddress();
        binding.bookingButton.fullButton.setEnabled(true);
    }

    /**
     * Looks up the hotel's key site in the local database first. On a hit the buttons are built
     * now. On a miss the presenter fetches it and setSite builds them when the response arrives.
     * booking must be set.
     */
    private void getSite() {
        site = hotelDb.getHotelKeySite(booking.getHotelId());
        if (site != null) {
            setUpButton(booking);
        } else {
            presenter.keyApi.getSite(booking.getHotelId())
                    .enqueue(new ReservationLayoutSiteCallback(presenter));
        }
    }

    /**
     * Network result for getSite. The site is cached in the field before the buttons are built,
     * because setUpButton reads it.
     */
    @Override
    public void setSite(Site site) {
        this.site = site;
        setUpButton(booking);
    }

    /**
     * Key for a guest who is not the primary guest: one full-width key button and no share option.
     * With a room number and an API-key site the label waits for door data via setupHotekKey;
     * without a room number it shows the generic room text.
     */
    public void setUpSharedKey() {
        this.setButtonClickListener(binding.bookingButton.fullButton, ReservationActions.KeyAction.name(), "DidTapKeyOnBookingCardFromBookingList");
        binding.bookingButton.fullButton.setVisibility(VISIBLE);
        binding.bookingButton.fullButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_key));

        if (booking.getRoom() != null &&
                booking.getRoom().getNumber() != null) {
            if (site != null &&
                    Utils.isAPIKey(site)) {
                // The presenter loads the door list and calls setupHotekKey, which sets the label.
                // Until then the button keeps its previous text.
                presenter.setupHotekDoors(booking);
            } else {
                binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(), R.string.common_roomWithNumber, booking.getRoom().getNumber()));
            }
        } else {
            binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(), R.string.bookings_room));
        }

        binding.bookingButton.twoPartButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Primary-guest check: when the booking's primary guest has a user id that differs from the
     * logged-in user, only the shared key is shown. Otherwise, including when there is no primary
     * guest, the card gets key and share buttons. The room label follows the same site rule as
     * setUpSharedKey.
     */
    private void setUpButton(ReservationModel bookingModel) {
        try {
            User loggedInUser = preferences.getCurrentUser();

            if (bookingModel.getPrimaryGuest() != null &&
                    bookingModel.getPrimaryGuest().getUserId() != null &&
                    !bookingModel.getPrimaryGuest().getUserId().equals(loggedInUser.getUserId())) {
                setUpSharedKey();
                return;
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "showCheckedIn: ", e);
        }

        this.setButtonClickListener(binding.bookingButton.primaryButton, ReservationActions.KeyAction.name(), "DidTapKeyOnBookingCardFromBookingList");
        this.setButtonClickListener(binding.bookingButton.secondaryButton, ReservationActions.ShareAction.name(), "DidTapShareBookingOnBookingCardFromBookingList");

        try {
            if (booking.getRoom() != null &&
                    booking.getRoom().getNumber() != null) {
                if (site != null &&
                        Utils.isAPIKey(site)) {
                    presenter.setupHotekDoors(booking);
                } else {
                    binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.common_roomWithNumber, booking.getRoom().getNumber()));
                }
            } else {
                binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.bookings_room));
            }
        } catch (Exception e) {
            binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.bookings_room));
        }

        binding.bookingButton.primaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_key));
        binding.bookingButton.secondaryButton.setButtonIcon(Utils.getDrawable(getContext(), R.drawable.share_booking_icon));
    }

    /**
     * Door list result. More than one door uses the generic mobile key label; one or zero doors
     * uses the room number. Both primary and full buttons are set because either may be the
     * visible key button. The room number is present here because both callers request doors only
     * when it is non-null.
     */
    @Override
    public void setupHotekKey(HotekDoorResponse response) {
        if(response.getDoors().size() > 1)
        {
            binding.bookingButton.primaryButton.setButtonText(Utils.getString(getContext(), R.string.bookAStay_benefits_mobileKey_short));
            binding.bookingButton.fullButton.setButtonText(Utils.getString(getContext(), R.string.bookAStay_benefits_mobileKey_short));
        } else {
            binding.bookingButton.primaryButton.setButtonText(Utils.getString(this.getContext(), R.string.common_roomWithNumber, booking.getRoom().getNumber()));
            binding.bookingButton.fullButton.setButtonText(Utils.getString(this.getContext(), R.string.common_roomWithNumber, booking.getRoom().getNumber()));
        }
    }
}

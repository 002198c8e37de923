/*
 * Builds the secure checkout screen by inflating its layout, finding each required child view and
 * wrapping them in a binding object. It then takes its databases, preferences, font provider and
 * logger from the application's Dagger component. It fills the contact, hotel information and
 * check-in/check-out blocks from the stored booking, the hotel, the current user's room filter and
 * the hotel content, all found through the fragment's arguments. Tapping the country-code field
 * opens a picker as a bottom sheet, and the chosen code comes back through
 * onCountryCodeListItemClicked. Any failure while filling the blocks is logged, and the view is
 * still returned.
 */
package ag.app.android.View.BookAStay.SecureCheckOut;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayHotelContent;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.User.CountryCode.CountryCode;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.BillingAddressItem;
import ag.app.android.View.Components.CheckInOutText;
import ag.app.android.View.Components.CommentItem;
import ag.app.android.View.Components.ContactPersonItem;
import ag.app.android.View.Components.HotelInformationBlock;
import ag.app.android.View.Components.PersonalDetailsItem;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeAdapter;
import ag.app.android.View.UserManagement.CountryCode.CountryCodeFragment;
import ag.app.android.aeroguest.databinding.ChooseRoomComponentBinding;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.ScreenHelpers;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Receives the country picked in the country-code list so that it can be copied into the contact
 * block.
 */
public class SecureCheckoutFragment extends BaseFragment implements ContactPersonItem.CountryCodeListener, CountryCodeAdapter.CountryCodeListener {
    public ChooseRoomComponentBinding binding;

    /**
     * These injected fields are also assigned by hand in onCreateView, so code that uses them
     * should run only after that method has run.
     */
    @Inject
    public BookingsDb bookingsDb;

    @Inject
    public HotelDb hotelDb;

    @Inject
    public BookAStayDb bookAStayDb;

    @Inject
    public AGLogger logger;

    @Inject
    public FontProvider fontProvider;

    @Inject
    public Preferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view. The
        // container only supplies layout parameters.
        View view = inflater.inflate(R.layout.secure_checkout_fragment, container, false);

        // findChildViewById searches the inflated hierarchy and returns null when an id is absent.
        // The checks below rely on that null.
        BillingAddressItem billingAddressItem = (BillingAddressItem) ViewBindings.findChildViewById(view, R.id.billing_address_item);
        View checkInDivider = ViewBindings.findChildViewById(view, R.id.check_in_divider);
        CheckInOutText checkInCheckOutBlock = (CheckInOutText) ViewBindings.findChildViewById(view, R.id.checkin_checkout_block);
        CommentItem commentField = (CommentItem) ViewBindings.findChildViewById(view, R.id.comment_field);
        View commentFieldDivider = ViewBindings.findChildViewById(view, R.id.comment_field_divider);
        ContactPersonItem contactPersonItem = (ContactPersonItem) ViewBindings.findChildViewById(view, R.id.contact_person_item);
        View contactPersonItemDivider = ViewBindings.findChildViewById(view, R.id.contact_person_item_divider);
        HotelInformationBlock hotelInformationBlock = (HotelInformationBlock) ViewBindings.findChildViewById(view, R.id.hotel_information_block);
        ImageView mainGuestImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.im_main_guest_imageview);
        ConstraintLayout mainGuestLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.im_main_guest_layout);
        TextView mainGuestTextView = (TextView) ViewBindings.findChildViewById(view, R.id.im_main_guest_textview);
        PersonalDetailsItem personalDetails = (PersonalDetailsItem) ViewBindings.findChildViewById(view, R.id.personal_details);
        View personalDetailsDivider = ViewBindings.findChildViewById(view, R.id.personal_details_divider);
        ImageView someoneElseImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.someone_else_imageview);
        ConstraintLayout someoneElseLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.someone_else_layout);
        TextView someoneElseTextView = (TextView) ViewBindings.findChildViewById(view, R.id.someone_else_textview);
        LinearLayout bookingForLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.who_are_you_booking_for_layout);
        TextView bookingForTextView = (TextView) ViewBindings.findChildViewById(view, R.id.who_are_you_booking_for_textview);

        // The first view that could not be found decides the error message
        int missingId = 0;
        // The order of this chain decides which id gets reported. Only the first missing view is
        // named, even when several are missing.
        if (billingAddressItem == null) missingId = R.id.billing_address_item;
        else if (checkInDivider == null) missingId = R.id.check_in_divider;
        else if (checkInCheckOutBlock == null) missingId = R.id.checkin_checkout_block;
        else if (commentField == null) missingId = R.id.comment_field;
        else if (commentFieldDivider == null) missingId = R.id.comment_field_divider;
        else if (contactPersonItem == null) missingId = R.id.contact_person_item;
        else if (contactPersonItemDivider == null) missingId = R.id.contact_person_item_divider;
        else if (hotelInformationBlock == null) missingId = R.id.hotel_information_block;
        else if (mainGuestImageView == null) missingId = R.id.im_main_guest_imageview;
        else if (mainGuestLayout == null) missingId = R.id.im_main_guest_layout;
        else if (mainGuestTextView == null) missingId = R.id.im_main_guest_textview;
        else if (personalDetails == null) missingId = R.id.personal_details;
        else if (personalDetailsDivider == null) missingId = R.id.personal_details_divider;
        else if (someoneElseImageView == null) missingId = R.id.someone_else_imageview;
        else if (someoneElseLayout == null) missingId = R.id.someone_else_layout;
        else if (someoneElseTextView == null) missingId = R.id.someone_else_textview;
        else if (bookingForLayout == null) missingId = R.id.who_are_you_booking_for_layout;
        else if (bookingForTextView == null) missingId = R.id.who_are_you_booking_for_textview;
        // missingId stays 0 only when every lookup above found its view.
        if (missingId != 0) {
            // getResourceName turns the numeric id into its readable resource name for the
            // message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The cast requires the layout's root element to be a ConstraintLayout; any other root
        // throws ClassCastException.
        ConstraintLayout root = (ConstraintLayout) view;
        // Later code reaches these views through the binding's fields and casts them back to their
        // component types. The argument order must therefore match the constructor's parameter
        // order.
        binding = new ChooseRoomComponentBinding(root, billingAddressItem, checkInDivider, checkInCheckOutBlock,
                commentField, commentFieldDivider, contactPersonItem, contactPersonItemDivider, hotelInformationBlock,
                mainGuestImageView, mainGuestLayout, mainGuestTextView, personalDetails, personalDetailsDivider,
                someoneElseImageView, someoneElseLayout, someoneElseTextView, bookingForLayout, bookingForTextView);

        // The fragment must be attached, because getActivity() is dereferenced here. The
        // application and its component are cast to their concrete types.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        preferences = component.preferences();
        fontProvider = component.fontProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        hotelDb = component.hotelDbProvider.get();
        bookAStayDb = component.bookAStayDbProvider.get();
        logger = component.providesLoggerProvider.get();

        try {
            // The booking and the hotel are both looked up by the same BOOKINGID argument, and
            // null is passed when there are no arguments. A null booking makes the model calls
            // below throw, which lands in the catch block.
            ReservationModel model = bookingsDb.getBooking(getArguments() != null ? getArguments().getString("BOOKINGID") : null);
            Hotel hotel = hotelDb.getHotel(getArguments() != null ? getArguments().getString("BOOKINGID") : null);
            // The number of rooms passed to the contact block is the size of the current user's
            // selected room filter list.
            List<RoomFilter> roomList = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId()).getRoomFilterList();
            ((ContactPersonItem) binding.textLayout).setRoom(this, roomList.size());
            ((HotelInformationBlock) binding.hotelImage).setInformation(model, model.getHotelImageUrl(), hotel);

            // Both times stay null when no hotel content is stored and are handed to setupBooking
            // as they are.
            String checkInTime = null;
            String checkOutTime = null;
            // getHotelContent queries the database again on every call, so here it runs up to
            // three times.
            if (getHotelContent() != null) {
                checkInTime = getHotelContent().getCheckInTime();
                checkOutTime = getHotelContent().getCheckOutTime();
            }

            ((CheckInOutText) binding.featureOneLayout).setupBooking(model.getStartDate(), checkInTime, model.getEndDate(), checkOutTime);

            fontProvider.setFont((View) binding.header, "Poppins-Bold");

            // Listeners are set only when every earlier step succeeded. An exception above leaves
            // the country-code field without its click handler.
            setOnClickListeners();

        } catch (Exception e){
            // Only the exception message is logged. The partly filled view is still returned
            // below.
            logger.logE("SecureCheckoutFragment " + e.getMessage());
        }
        return root;
    }

    /**
     * Registers the screen's click handlers. A tap on the contact block's country-code field opens
     * the picker.
     */
    public final void setOnClickListeners(){
        ((ConstraintLayout) binding.priceFirstText).setOnClickListener(v -> {

        });

        ((ConstraintLayout) binding.hotelImageCardView).setOnClickListener(v -> {

        });

        ((ContactPersonItem) binding.textLayout).getBinding().countryCodeLayout.setOnClickListener(v -> OpenCountryCodeSelector());
    }

    /**
     * The field is disabled before the sheet opens so that repeated taps cannot stack several
     * pickers, and it is re-enabled after a fixed delay.
     */
    public void OpenCountryCodeSelector(){
        Utils.hideKeyboard(getActivity());
        ((ContactPersonItem) binding.textLayout).getBinding().countryCodeLayout.setEnabled(false);
        CountryCodeFragment fragment = CountryCodeFragment.newInstance();
        // With this fragment as listener, the chosen code returns through
        // onCountryCodeListItemClicked.
        fragment.listener = this;
        ScreenHelpers.showBottomSheetFragment(fragment, getChildFragmentManager());
        // A Handler built without arguments posts to the current thread's looper, which is the
        // main thread when called from a click.
        Handler handler = new Handler();
        // After 1000 ms the field is re-enabled, whether or not the sheet is still open.
        handler.postDelayed(() -> ((ContactPersonItem) binding.textLayout).getBinding().countryCodeLayout.setEnabled(true), 1000);
    }

    /**
     * Unlike BOOKINGID, a missing arguments bundle falls back to an empty hotel code here rather
     * than null.
     */
    public final BookAStayHotelContent getHotelContent(){
        return bookAStayDb.getHotelContent(getArguments() != null ? getArguments().getString("HotelCodeKey") : "");
    }

    /**
     * Copies the chosen code into the contact block so that it replaces the shown one.
     */
    @Override
    public void onCountryCodeListItemClicked(CountryCode selectedCountryCode) {
        ((ContactPersonItem) binding.textLayout).setCountryCode(selectedCountryCode);
    }


}

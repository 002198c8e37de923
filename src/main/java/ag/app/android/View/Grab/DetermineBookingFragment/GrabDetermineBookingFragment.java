/*
 * Drives the screen where a guest finds and claims hotel bookings. onCreateView builds the whole
 * view tree by hand from determine_booking_fragment, wires the presenter and data stores from the
 * application component, and then picks the first step. After that, the presenter calls back
 * through the DetermineBookingView methods, which switch between step layouts: arrival date,
 * booking-number entry, booking not found, and found bookings. The presenter holds the shared
 * state (user, grabModel, dates, bookingsToGrab, hasTextWatcher), and the click handlers read it
 * when they build claim requests. Date pickers, booking-number entry and the user-information form
 * run as child fragments and report back through the listener interfaces implemented here.
 * onCreateView must run before any other method, because it assigns every binding and dependency
 * field.
 */
package ag.app.android.View.Grab.DetermineBookingFragment;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Dialog.ConfirmationDialog;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.Grab.BookingToClaim;
import ag.app.android.Model.Hotel.Booking.Grab.ClaimBookingRequestModel;
import ag.app.android.Model.Hotel.Booking.Grab.DetermineGrabResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.User.User;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.GrabUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivityView;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Grab.GrabActivityView;
import ag.app.android.View.Grab.GrabEnterBookingNumberFragment.GrabEnterBookingNumberFragment;
import ag.app.android.View.Grab.InformationFragment.GrabInformationFragment;
import ag.app.android.View.Grab.SelectDateFragment.SelectDateFragment;
import ag.app.android.aeroguest.databinding.AgKeyMainLayoutBinding;
import ag.app.android.aeroguest.databinding.ChooseRoomSheetBinding;
import ag.app.android.aeroguest.databinding.FloorTextBinding;
import ag.app.android.aeroguest.databinding.SetDepartureDateLayoutBinding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.TripleViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.BetterViewPager;
import androidx.fragment.app.FragmentTransaction;
import ag.app.android.Utils.TextHelpers;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.iid.zzae;
import com.google.firebase.perf.metrics.Trace;
import com.shuhart.bubblepagerindicator.BubblePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class GrabDetermineBookingFragment extends BaseFragment implements DetermineBookingView, SelectDateFragment.DateSelectListener, GrabEnterBookingNumberFragment.BookingNoListener, GrabInformationFragment.InformationUpdatedListener {
    /**
     * Root binding built in onCreateView. Its fields carry the sub-bindings and views under names
     * that differ from what they hold, so the alias fields below and many casts read them back by
     * position in its constructor.
     */
    public AgKeyMainLayoutBinding binding;

    /**
     * Alias fields copied out of binding in onCreateView. They are null until that method has run.
     */
    public ChooseRoomSheetBinding determineMultipleBookingsBinding;
    public ChooseRoomSheetBinding bookingInformationBinding;
    public TripleViewBinding multipleBookingsFoundBinding;
    public TripleViewBinding enterPmsBinding;

    public SetDepartureDateLayoutBinding departureDateBinding;
    public FloorTextBinding arrivalDateBinding;
    public FloorTextBinding bookingNotFoundBinding;

    /**
     * Created on the first showFoundBookings and reused after that. The claim button and
     * notMyBooking read its grabModels list, so they depend on found bookings having been shown.
     */
    public GrabViewPagerAdapter adapter;

    /**
     * These fields are marked for injection, but onCreateView assigns each one by hand from the
     * application component.
     */
    @Inject
    public DetermineBookingFragmentPresenter presenter;
    @Inject
    public UserDb userDb;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;
    @Inject
    public Preferences preferences;

    /**
     * Set in onAttach, which runs before onCreateView, so it is ready for animations and for the
     * adapter built in showFoundBookings.
     */
    public Context applicationContext;
    /**
     * Wraps a performance Trace reached through zzcs. showPMS starts it, and onSearchClicked adds
     * a metric and stops it.
     */
    public zzae tracer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        applicationContext = context.getApplicationContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws if the host is not a GrabActivityView. The exception is caught and
        // printed, so view creation still completes.
        try {
            ((GrabActivityView) getActivity()).determineBookingFragmentRendered();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Finds a child view the layout requires and fails the way generated view bindings do
    private static View findRequiredView(View parent, int id) {
        // Returns the matching descendant of parent, or throws with the full resource name in the
        // message, for example a name ending in id/arrival_date_layout.
        View child = ViewBindings.findChildViewById(parent, id);
        if (child == null) {
            String resourceName = parent.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment returns this view from
        // onCreateView and the framework adds it.
        View view = inflater.inflate(R.layout.determine_booking_fragment, container, false);

        // Child ids are looked up inside their own section layout rather than from the root.
        // arrow_image exists in both the arrival and departure sections, and a root-level search
        // could return the wrong one.
        View arrivalDateLayout = findRequiredView(view, R.id.arrival_date_layout);
        TextView arrivalDateText = (TextView) findRequiredView(arrivalDateLayout, R.id.arrival_date_text);
        View arrivalDivider = findRequiredView(arrivalDateLayout, R.id.arrival_divider);
        ImageView arrivalImage = (ImageView) findRequiredView(arrivalDateLayout, R.id.arrival_image);
        ImageView arrivalArrowImage = (ImageView) findRequiredView(arrivalDateLayout, R.id.arrow_image);
        FloorTextBinding arrivalDate = new FloorTextBinding((ConstraintLayout) arrivalDateLayout, arrivalDateText, arrivalDivider, arrivalImage, arrivalArrowImage);

        // The booking-information section is bound with the generated bind method, not assembled
        // from children like the other sections.
        ChooseRoomSheetBinding bookingInformation = ChooseRoomSheetBinding.bind(findRequiredView(view, R.id.booking_information_layout));

        View bookingNotFoundLayout = findRequiredView(view, R.id.booking_not_found_layout);
        AgButton addBookingToTripsButton = (AgButton) findRequiredView(bookingNotFoundLayout, R.id.add_booking_to_trips_button);
        TextView bookingNotFoundDescription = (TextView) findRequiredView(bookingNotFoundLayout, R.id.booking_not_found_description);
        TextView bookingNotFoundTitle = (TextView) findRequiredView(bookingNotFoundLayout, R.id.booking_not_found_title);
        TextView skipText = (TextView) findRequiredView(bookingNotFoundLayout, R.id.skip_text);
        // The not-found section reuses FloorTextBinding with a LinearLayout root and button and
        // text children, so its accessors mean different things than in the arrival binding.
        FloorTextBinding bookingNotFound = new FloorTextBinding((LinearLayout) bookingNotFoundLayout, addBookingToTripsButton, bookingNotFoundDescription, bookingNotFoundTitle, skipText);

        View departureDateLayout = findRequiredView(view, R.id.departure_date_layout);
        ImageView departureArrowImage = (ImageView) findRequiredView(departureDateLayout, R.id.arrow_image);
        TextView departureDateText = (TextView) findRequiredView(departureDateLayout, R.id.departure_date_text);
        ImageView departureImage = (ImageView) findRequiredView(departureDateLayout, R.id.departure_image);
        SetDepartureDateLayoutBinding departureDate = new SetDepartureDateLayoutBinding((ConstraintLayout) departureDateLayout, departureArrowImage, departureDateText, departureImage);

        // This FrameLayout is the container where showUserInformation adds the information form.
        FrameLayout determineBookingFrameLayout = (FrameLayout) findRequiredView(view, R.id.determine_booking_frame_layout);

        View multipleBookingsLayout = findRequiredView(view, R.id.determine_multiple_bookings_layout);
        AgButton addToTripsButton = (AgButton) findRequiredView(multipleBookingsLayout, R.id.add_to_trips_button);
        ImageView avoidPaperworkImage = (ImageView) findRequiredView(multipleBookingsLayout, R.id.avoid_paperwork_image);
        TextView avoidPaperworkText = (TextView) findRequiredView(multipleBookingsLayout, R.id.avoid_paperwork_text);
        LinearLayout benefitOneLayout = (LinearLayout) findRequiredView(multipleBookingsLayout, R.id.benefit_one_layout);
        LinearLayout benefitTwoLayout = (LinearLayout) findRequiredView(multipleBookingsLayout, R.id.benefit_two_layout);
        TextView bookingsLeftContent = (TextView) findRequiredView(multipleBookingsLayout, R.id.bookings_left_content);
        TextView bookingsLeftText = (TextView) findRequiredView(multipleBookingsLayout, R.id.bookings_left_text);
        BubblePageIndicator circleIndicator = (BubblePageIndicator) findRequiredView(multipleBookingsLayout, R.id.circle_indicator);
        ImageView curatedExperiencesImage = (ImageView) findRequiredView(multipleBookingsLayout, R.id.curated_experiences_image);
        TextView curatedExperiencesText = (TextView) findRequiredView(multipleBookingsLayout, R.id.curated_experiences_text);
        TextView foundMultipleBookingsTitle = (TextView) findRequiredView(multipleBookingsLayout, R.id.found_multiple_bookings_title);
        BetterViewPager multipleBookingsViewPager = (BetterViewPager) findRequiredView(multipleBookingsLayout, R.id.multiple_bookings_viewpager);
        // The found-bookings sheet holds the pager, its page indicator, two benefit rows, the
        // bookings-left text and the claim button.
        ChooseRoomSheetBinding determineMultipleBookings = new ChooseRoomSheetBinding((LinearLayout) multipleBookingsLayout, addToTripsButton, avoidPaperworkImage, avoidPaperworkText, benefitOneLayout, benefitTwoLayout, bookingsLeftContent, bookingsLeftText, circleIndicator, curatedExperiencesImage, curatedExperiencesText, foundMultipleBookingsTitle, multipleBookingsViewPager);

        // The booking-number entry section is bound through TripleViewBinding.bindPmsLayout.
        TripleViewBinding enterPms = TripleViewBinding.bindPmsLayout(findRequiredView(view, R.id.enter_pms_layout));
        TextView errorText = (TextView) findRequiredView(view, R.id.error_text);
        TextView guidingText = (TextView) findRequiredView(view, R.id.guiding_text);
        LottieAnimationView loader = (LottieAnimationView) findRequiredView(view, R.id.loader);

        View multipleBookingsFoundLayout = findRequiredView(view, R.id.multiple_bookings_found);
        TextView multipleBookingsDescription = (TextView) findRequiredView(multipleBookingsFoundLayout, R.id.multiple_bookings_description);
        TextView multipleBookingsTitle = (TextView) findRequiredView(multipleBookingsFoundLayout, R.id.multiple_bookings_title);
        AgButton pmsConfirmButton = (AgButton) findRequiredView(multipleBookingsFoundLayout, R.id.pms_confirm_button);
        TripleViewBinding multipleBookingsFound = new TripleViewBinding((LinearLayout) multipleBookingsFoundLayout, multipleBookingsDescription, multipleBookingsTitle, pmsConfirmButton);

        AgButton searchButton = (AgButton) findRequiredView(view, R.id.search_button);
        // The inflated root must be a RelativeLayout; otherwise this cast throws.
        RelativeLayout rootLayout = (RelativeLayout) view;
        // The argument order fixes which field of binding carries each section. The alias
        // assignments and casts below depend on this exact order.
        binding = new AgKeyMainLayoutBinding(rootLayout, arrivalDate, bookingInformation, bookingNotFound, departureDate, determineBookingFrameLayout, determineMultipleBookings, enterPms, errorText, guidingText, loader, multipleBookingsFound, searchButton, rootLayout);

        // Field injection through the application component
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;
        fontProvider = component.fontProvider.get();
        // The presenter is built by hand here, with its hotel APIs, logger and Gson taken from the
        // component.
        DetermineBookingFragmentPresenter determineBookingPresenter = new DetermineBookingFragmentPresenter();
        determineBookingPresenter.hotelApi = component.providesHotelApiProvider.get();
        determineBookingPresenter.v2hotelApi = component.providesShareBookingApiProvider.get();
        determineBookingPresenter.logger = component.providesLoggerProvider.get();
        determineBookingPresenter.gson = component.provideGsonProvider.get();
        component.providesContextProvider.get();
        presenter = determineBookingPresenter;
        userDb = component.userDbProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        logger = component.providesLoggerProvider.get();
        preferences = component.preferences();

        // Created here but not started until showPMS is called.
        tracer = new zzae("GrabBookingEnterReferenceNumberTrace");
        // Attaching first is required; otherwise isViewAttached below is false and none of the
        // startup steps run.
        presenter.attachView(this);

        // Each cast reads back a sub-binding passed to the constructor above. If that
        // constructor's argument order changes, these casts must change with it.
        determineMultipleBookingsBinding = (ChooseRoomSheetBinding) binding.noBluetoothConnection;
        enterPmsBinding = (TripleViewBinding) binding.noInternetFoundLayout;
        arrivalDateBinding = (FloorTextBinding) binding.activateKeyStateLayout;
        bookingInformationBinding = (ChooseRoomSheetBinding) binding.agKeyMainLayoutGuideline75;
        bookingNotFoundBinding = (FloorTextBinding) binding.doorUnlockError;
        departureDateBinding = (SetDepartureDateLayoutBinding) binding.doorUnlockSuccess;
        multipleBookingsFoundBinding = (TripleViewBinding) binding.noLocationActive;

        User currentUser = preferences.getCurrentUser();
        // Without arguments, grabModel stays null. The color and support-information blocks below
        // run inside try blocks that catch what follows from that.
        GrabBookingResponseModel grabOptions = getArguments() == null ? null : bookingsDb.getGrabOptions(getArguments().getString("GrabIdKey"));
        presenter.user = currentUser;
        presenter.grabModel = grabOptions;
        if (presenter.isViewAttached()) {
            // setupView is only called when a stored user exists, because it reads the user's name
            // fields.
            if (currentUser != null) {
                presenter.getView().setupView(currentUser, grabOptions);
            }
            // The information form opens when there is no user, a blank first or last name, or no
            // emails. For example, a user with both names but an empty email list gets setupView
            // and the form.
            if (currentUser == null || TextHelpers.isBlank(currentUser.getFirstName()) || TextHelpers.isBlank(currentUser.getLastName()) || Utils.isCollectionEmpty(currentUser.getEmails())) {
                presenter.getView().showUserInformation();
            }
            // AG-ready hotels search at once with no dates and no number, or once a missing user
            // is added. Other hotels start by asking for the arrival date.
            if (presenter.isAgReadyHotel()) {
                // With no user, the search is deferred; onInformationAdded starts it once the form
                // returns a user.
                if (currentUser != null) {
                    presenter.grabBookingByHotelId(null, null);
                }
                presenter.logger.withMetricI(new AGReadyHotelSelectedMetrics(presenter));
            } else {
                presenter.logger.withMetricI(new RegularHotelSelectedMetrics(presenter));
                presenter.getView().showArrivalDate();
            }
        }

        // Fonts are applied through the aliased bindings, so each cast must match the view type at
        // that constructor position.
        fontProvider.setFont((ConstraintLayout) bookingInformationBinding.sheetMainLayout, "Poppins-Regular");
        fontProvider.setFont((TextView) binding.noKeyIntegrationLayout, "Poppins-Regular");
        fontProvider.setFont(binding.mainLayoutImageText, "Poppins-Regular");
        fontProvider.setFont((TextView) arrivalDateBinding.floorNumber, "Poppins-Regular");
        fontProvider.setFont((TextView) bookingInformationBinding.navBar, "Poppins-Bold");
        fontProvider.setFont((TextView) bookingNotFoundBinding.roomAmount, "Poppins-Bold");
        fontProvider.setFont((TextView) bookingNotFoundBinding.floorNumber, "Poppins-Regular");
        fontProvider.setFont((TextView) bookingNotFoundBinding.floorLayout, "Poppins-Bold");
        fontProvider.setFont((TextView) determineMultipleBookingsBinding.crsAdultsSingleStep, "Poppins-Bold");
        fontProvider.setFont((TextView) determineMultipleBookingsBinding.crsRoomFilterList, "Poppins-Bold");
        fontProvider.setFont((TextView) multipleBookingsFoundBinding.solverVariablePool, "Poppins-Bold");
        fontProvider.setFont((TextView) multipleBookingsFoundBinding.arrayRowPool, "Poppins-Regular");
        fontProvider.setFont((TextView) determineMultipleBookingsBinding.crsDrag, "Poppins-Regular");
        fontProvider.setFont((TextView) determineMultipleBookingsBinding.crsDivider2, "Poppins-Bold");
        fontProvider.setFont((TextView) determineMultipleBookingsBinding.crsScrollView, "Poppins-Bold");
        fontProvider.setFont(departureDateBinding.departureDateText, "Poppins-Regular");

        // Skipped while the activity is missing or finishing, so no bottom sheet is committed to a
        // host that is going away.
        arrivalDateBinding.getRoot().setOnClickListener(v -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                SelectDateFragment selectDateFragment = SelectDateFragment.newInstance("Arrival", Utils.getString(getContext(), R.string.grab_grabBooking), Utils.getString(getContext(), R.string.grab_selectArrival), presenter.grabModel.getHotelColor());
                // The current arrival date, if one was chosen, is saved under ArrivalDateKey
                // before the picker opens.
                if (presenter.arrivalDate != null) {
                    userDb.storeDate("ArrivalDateKey", presenter.arrivalDate);
                }
                // The picker reports its choice back to this fragment as its DateSelectListener.
                selectDateFragment.iDateSelectListener = GrabDetermineBookingFragment.this;
                ScreenHelpers.showBottomSheetFragment(selectDateFragment, getChildFragmentManager());
            }
        });

        // Same flow as the arrival picker, opened in Departure mode with the departure title.
        departureDateBinding.rootView.setOnClickListener(v -> {
            if (getActivity() != null && !getActivity().isFinishing()) {
                SelectDateFragment selectDateFragment = SelectDateFragment.newInstance("Departure", Utils.getString(getContext(), R.string.grab_grabBooking), Utils.getString(getContext(), R.string.grab_selectDepature), presenter.grabModel.getHotelColor());
                if (presenter.arrivalDate != null) {
                    userDb.storeDate("ArrivalDateKey", presenter.arrivalDate);
                }
                selectDateFragment.iDateSelectListener = GrabDetermineBookingFragment.this;
                ScreenHelpers.showBottomSheetFragment(selectDateFragment, getChildFragmentManager());
            }
        });

        ((AgButton) binding.unlockingDoorLayout).setOnClickListener(v -> onSearchClicked());

        ((AgButton) determineMultipleBookingsBinding.crsDoneButton).setOnClickListener(v -> {
            // Builds one BookingToClaim per booking still in the adapter. Bookings removed through
            // notMyBooking are therefore not claimed.
            ArrayList<BookingToClaim> bookingsToClaim = new ArrayList<>();
            for (DetermineGrabResponseModel grabResponseModel : adapter.grabModels) {
                bookingsToClaim.add(new BookingToClaim(grabResponseModel.getOTABookingNumber(), grabResponseModel.getReservationNumber(), grabResponseModel.getPMSBookingNumber(), grabResponseModel.getStartDate(), grabResponseModel.getEndDate()));
            }
            // The request combines the user's contact fields, the hotel's location and id, and the
            // bookings list. It reads presenter.user and presenter.grabModel as they are at click
            // time.
            ClaimBookingRequestModel requestModel = new ClaimBookingRequestModel(presenter.user.getAddress(), presenter.grabModel.getLatitude(), presenter.grabModel.getLongitude(), presenter.user.getCurrentEmail(), presenter.user.getPhoneNumber(), presenter.user.getLastName(), presenter.user.getFirstName(), presenter.user.getUserId(), presenter.grabModel.getHotelId(), bookingsToClaim);
            // Sent asynchronously. ClaimBookingCallback receives the presenter to handle the
            // result.
            presenter.hotelApi.grabBooking(requestModel).enqueue(new ClaimBookingCallback(presenter));
        });

        ((AgButton) bookingNotFoundBinding.rootView).setOnClickListener(v -> {
            // The number is read from the text that showBookingNotFound copied from the entry
            // field, not from the field itself.
            String pmsBookingNumber = ((TextView) bookingInformationBinding.crsRoomSingleStep).getText().toString();
            // A single booking with only the booking number and both dates, each formatted as a
            // four-digit year, month and day joined by hyphens.
            BookingToClaim bookingToClaim = new BookingToClaim(null, null, pmsBookingNumber, DateUtils.formatDate(presenter.arrivalDate, "yyyy-MM-dd"), DateUtils.formatDate(presenter.departureDate, "yyyy-MM-dd"));
            ArrayList<BookingToClaim> bookingsToClaim = new ArrayList<>();
            bookingsToClaim.add(bookingToClaim);
            ClaimBookingRequestModel requestModel = new ClaimBookingRequestModel(presenter.user.getAddress(), presenter.grabModel.getLatitude(), presenter.grabModel.getLongitude(), presenter.user.getCurrentEmail(), presenter.user.getPhoneNumber(), presenter.user.getLastName(), presenter.user.getFirstName(), presenter.user.getUserId(), presenter.grabModel.getHotelId(), bookingsToClaim);
            // The serialized request is written to the log under the GrabBookingJson tag before it
            // is sent.
            Log.i("GrabBookingJson", presenter.gson.toJson(requestModel));
            presenter.hotelApi.grabBooking(requestModel).enqueue(new FakeBookingCallback(presenter));
        });

        ((TextView) bookingNotFoundBinding.floorLayout).setOnClickListener(v -> {
            // The skip text records a skip metric, then finishes the whole activity and leaves the
            // flow.
            logger.withMetricI(new GrabSkippedGrabMetric(GrabDetermineBookingFragment.this));
            if (getActivity() != null) {
                getActivity().finish();
            }
        });

        // An unparsable color makes Color.parseColor throw after the buttons have already taken
        // the color, so only the skip text keeps its default color.
        try {
            String color = presenter.grabModel.getHotelColor();
            if (!TextHelpers.isBlank(color)) {
                ((AgButton) determineMultipleBookingsBinding.crsDoneButton).setColor(color);
                ((AgButton) bookingNotFoundBinding.rootView).setColor(color);
                ((AgButton) multipleBookingsFoundBinding.mIndexedVariables).setColor(color);
                ((AgButton) binding.unlockingDoorLayout).setColor(color);
                ((TextView) bookingNotFoundBinding.floorLayout).setTextColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tags the support context and hotel details on the host. A different host type or a null
        // grabModel is caught and printed.
        try {
            BaseActivityView baseActivityView = (BaseActivityView) getActivity();
            baseActivityView.setSupportFeatureContext("CheckIn");
            baseActivityView.addAdditionalSupportInformation("Hotel", presenter.grabModel.getHotelName());
            baseActivityView.addAdditionalSupportInformation("HotelId", presenter.grabModel.getHotelId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same view that was inflated above, now returned through the binding.
        return (RelativeLayout) binding.rootView;
    }

    @Override
    public void onInformationAdded(User user) {
        // Removes the information form, which showUserInformation added to the back stack.
        getChildFragmentManager().popBackStack();

        try {
            ((GrabActivityView) getActivity()).showNavbarClose(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The screen is refreshed and presenter.user is replaced before the search, so the request
        // carries the newly entered details.
        setupView(user, presenter.grabModel);

        presenter.user = user;
        if (presenter.isAgReadyHotel()) {
            // AG-ready hotels search right away with any arrival date already entered and no
            // booking number.
            presenter.grabBookingByHotelId(presenter.enteredArrivalDate, null);
        } else {
            showArrivalDate();
        }
    }

    public final void setTextWithAnimation(TextView textView, String text) {
        // The animation loads from the application context and starts before the text is set, so
        // the curtain effect reveals the new text.
        Animation animation = AnimationUtils.loadAnimation(applicationContext, R.anim.curtain_effect_from_left);
        textView.startAnimation(animation);
        textView.setText(text);
    }

    @Override
    public void setupView(User user, GrabBookingResponseModel grabModel) {
        // Joins first and last name with a space, dropping a blank last name. For example, first A
        // and last B gives "A B"; first A with a blank last name gives "A".
        String userFullName = user.getFirstName();
        if (!TextHelpers.isBlank(user.getLastName())) {
            userFullName += " " + user.getLastName();
        }

        ((TextView) bookingInformationBinding.crsRoomFilterList).setText(userFullName);

        // Phone and email overwrite the layout text only when they are non-blank; otherwise the
        // existing text stays.
        if (!TextHelpers.isBlank(user.getPhoneNumber())) {
            ((TextView) bookingInformationBinding.crsScrollView).setText(user.getPhoneNumber());
        }

        if (!TextHelpers.isBlank(user.getCurrentEmail())) {
            ((TextView) bookingInformationBinding.crsDrag).setText(user.getCurrentEmail());
        }

        // The hotel image loads with a cross-fade. The profile drawable is shown while loading and
        // if the load fails.
        if (!TextHelpers.isBlank(grabModel.getGrabImageUrl())) {
            Glide.with(this).load(grabModel.getGrabImageUrl())
                    .placeholder(R.drawable.ic_profile_image)
                    .error(R.drawable.ic_profile_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into((ImageView) bookingInformationBinding.crsDoneButton);
        }
    }

    public final void setNavbarTitle(String title) {
        // A host that is not a GrabActivityView is caught and printed, leaving the title
        // unchanged.
        try {
            ((GrabActivityView) getActivity()).setNavBarBody(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the date, description, search and entry sections and shows the not-found section.
     */
    public void showBookingNotFound() {
        setNavbarTitle(Utils.getString(getContext(), R.string.grab_foundBookingFailed));

        ((TextView) binding.noKeyIntegrationLayout).setVisibility(View.GONE);
        ((FloorTextBinding) binding.activateKeyStateLayout).getRoot().setVisibility(View.GONE);
        departureDateBinding.rootView.setVisibility(View.GONE);
        // Copies the entered booking number into the booking-information text, where the not-found
        // claim button reads it later.
        setTextWithAnimation((TextView) bookingInformationBinding.crsRoomSingleStep, ((EditText) enterPmsBinding.solverVariablePool).getText().toString());
        ((AgButton) binding.unlockingDoorLayout).setVisibility(View.GONE);
        ((FloorTextBinding) binding.doorUnlockError).getRoot_2().setVisibility(View.VISIBLE);
        ((TripleViewBinding) binding.noInternetFoundLayout).getRoot_3().setVisibility(View.GONE);
    }

    @Override
    public void showArrivalDate() {
        // Hides the loader, because this step can follow a search that showed it.
        hideLoading();

        setNavbarTitle(Utils.getString(getContext(), R.string.grab_selectArrival));
        ((TextView) binding.noKeyIntegrationLayout).setText(Utils.getString(getContext(), R.string.grab_arrivalDescription));
        ((FloorTextBinding) binding.activateKeyStateLayout).getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void showPMS() {
        ((Trace) tracer.zzcs).start();

        setNavbarTitle(Utils.getString(getContext(), R.string.grab_enterBookingNumber));

        // The flag on the presenter keeps initialPMSTextWatcher from being added twice.
        // showMultipleBookingsFound resets it when it swaps that watcher out.
        if (!presenter.hasTextWatcher) {
            ((EditText) enterPmsBinding.solverVariablePool).addTextChangedListener(initialPMSTextWatcher);
            presenter.hasTextWatcher = true;
        }

        ((EditText) enterPmsBinding.solverVariablePool).setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's search action acts like the search button. Returning true consumes
            // the action, so no default handling follows.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClicked();
                return true;
            }
            return false;
        });

        ((TextView) binding.noKeyIntegrationLayout).setText(Utils.getString(getContext(), R.string.grab_bookingNumberDescription));
        enterPmsBinding.getRoot_3().setVisibility(View.VISIBLE);
    }

    @Override
    public void showGrabedSuccess() {
        try {
            ((GrabActivityView) getActivity()).showGrabbedSuccessfully();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPMSError() {
        ((AgButton) binding.unlockingDoorLayout).setEnabled(true);

        binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        ((TextView) binding.noKeyIntegrationLayout).setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        // The base class shows the message. The loader is then hidden and the search button
        // re-enabled.
        super.showError(errorMessage);

        hideLoading();
        ((AgButton) binding.unlockingDoorLayout).setEnabled(true);
    }

    @Override
    public void showLoading() {
        ((LottieAnimationView) binding.noKeysFoundLayout).setVisibility(View.VISIBLE);
    }

    @Override
    public void showFoundBookings(List<DetermineGrabResponseModel> grabModels) {
        ((AgButton) determineMultipleBookingsBinding.crsDoneButton).setEnabled(false);
        binding.mainLayoutImageText.setVisibility(View.GONE);

        // More than one booking selects the plural button text and title; one booking selects the
        // singular.
        if (grabModels.size() > 1) {
            ((AgButton) bookingNotFoundBinding.rootView).setButtonText(Utils.getString(getContext(), R.string.grab_grabBookings));
            ((TextView) determineMultipleBookingsBinding.crsScrollView).setText(Utils.getString(getContext(), R.string.grab_multipleBookingsTitle));
        } else {
            ((AgButton) bookingNotFoundBinding.rootView).setButtonText(Utils.getString(getContext(), R.string.grab_grabBooking));
            ((TextView) determineMultipleBookingsBinding.crsScrollView).setText(Utils.getString(getContext(), R.string.grab_foundYourBooking));
        }

        setupBookingsLeftToVerify(grabModels);

        ((LinearLayout) determineMultipleBookingsBinding.rootView).setVisibility(View.VISIBLE);
        bookingNotFoundBinding.getRoot_2().setVisibility(View.GONE);
        arrivalDateBinding.getRoot().setVisibility(View.GONE);
        ((AgButton) binding.unlockingDoorLayout).setVisibility(View.GONE);
        ((TextView) binding.noKeyIntegrationLayout).setVisibility(View.GONE);
        enterPmsBinding.getRoot_3().setVisibility(View.GONE);
        multipleBookingsFoundBinding.getRoot().setVisibility(View.GONE);
        bookingInformationBinding.getRoot().setVisibility(View.GONE);

        // On later calls the existing adapter takes the new list, sorts it and refreshes its pages
        // instead of being rebuilt.
        if (adapter == null) {
            adapter = new GrabViewPagerAdapter(grabModels, this, applicationContext, presenter.grabModel.getHotelColor());
        } else {
            adapter.grabModels = grabModels;
            adapter.sortBookings();
            adapter.notifyDataSetChanged();
        }

        ((BetterViewPager) determineMultipleBookingsBinding.navBar).setAdapter(adapter);
        ((BubblePageIndicator) determineMultipleBookingsBinding.crsShadow).setViewPager((BetterViewPager) determineMultipleBookingsBinding.navBar);

        // Requires a non-empty list, because get(0) throws on an empty one. The benefits shown
        // come only from the first booking.
        DetermineGrabResponseModel firstBooking = grabModels.get(0);
        // Shows up to two benefit rows. For example, three benefits fill both rows from the first
        // two, one benefit fills only the first row, and none leaves both hidden.
        if (!Utils.isCollectionEmpty(firstBooking.getAeroGuestBenefits())) {
            ((LinearLayout) determineMultipleBookingsBinding.crsRoomSingleStep).setVisibility(View.VISIBLE);
            GrabUtils.setFeature((TextView) determineMultipleBookingsBinding.crsAdultsSingleStep, (ImageView) determineMultipleBookingsBinding.sheetMainLayout, firstBooking.getAeroGuestBenefits().get(0), applicationContext);
            if (firstBooking.getAeroGuestBenefits().size() > 1) {
                ((LinearLayout) determineMultipleBookingsBinding.crsChildrenDoubleStep).setVisibility(View.VISIBLE);
                GrabUtils.setFeature((TextView) determineMultipleBookingsBinding.crsRoomFilterList, (ImageView) determineMultipleBookingsBinding.crsExpandButton, firstBooking.getAeroGuestBenefits().get(1), applicationContext);
            }
        }
    }

    @Override
    public void hideLoading() {
        ((LottieAnimationView) binding.noKeysFoundLayout).setVisibility(View.GONE);
    }

    @Override
    public void addBookingNumberForBooking(List<DetermineGrabResponseModel> grabResponses) {
        // Skipped while the activity is missing or finishing, like the date pickers.
        if (getActivity() != null && !getActivity().isFinishing()) {
            GrabEnterBookingNumberFragment enterBookingNumberFragment = new GrabEnterBookingNumberFragment(GrabDetermineBookingFragment.this);
            Bundle bundle = new Bundle();
            // The bookings list is passed through bookingsDb under a fixed key rather than through
            // the Bundle, which carries only the hotel color.
            bookingsDb.db.putData("GRAB_BOOKING_LISTGrabModelKey", grabResponses);
            bundle.putString("HotelColorKey", presenter.grabModel.getHotelColor());
            enterBookingNumberFragment.setArguments(bundle);
            ScreenHelpers.showBottomSheetFragment(enterBookingNumberFragment, getChildFragmentManager());
        }
    }

    @Override
    public void showUserInformation() {
        try {
            ((GrabActivityView) getActivity()).showNavbarClose(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A one-off metric map built as an anonymous HashMap subclass with one entry.
        logger.withMetricI(new HashMap<String, Integer>() {
            {
                put("GrabWasPresentedWithUserInformation", 1);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("HotelColorKey", presenter.grabModel.getHotelColor());
        GrabInformationFragment fragment = new GrabInformationFragment();
        fragment.setArguments(bundle);
        fragment.listener = this;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Added over the screen inside determine_booking_frame_layout and pushed to the back
        // stack, so the pop in onInformationAdded removes it.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out).add(R.id.determine_booking_frame_layout, fragment).addToBackStack(null).commit();
    }

    @Override
    public void showMultipleBookingsFound() {
        ((AgButton) multipleBookingsFoundBinding.mIndexedVariables).setEnabled(false);
        // showPMS may add initialPMSTextWatcher, which is removed right away. Clearing the flag
        // lets a later showPMS add it again.
        showPMS();

        ((EditText) enterPmsBinding.solverVariablePool).removeTextChangedListener(initialPMSTextWatcher);
        presenter.hasTextWatcher = false;
        ((EditText) enterPmsBinding.solverVariablePool).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                ((AgButton) multipleBookingsFoundBinding.mIndexedVariables).setEnabled(charSequence.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The new watcher enables confirm whenever the text is non-empty. Unlike
        // initialPMSTextWatcher, it does not depend on the hotel type.
        multipleBookingsFoundBinding.getRoot().setVisibility(View.VISIBLE);

        // The plural title needs more than one booking to grab; a null, empty or single-item list
        // gets the singular title.
        if (!Utils.isCollectionEmpty(presenter.bookingsToGrab) && presenter.bookingsToGrab.size() > 1) {
            ((TextView) multipleBookingsFoundBinding.solverVariablePool).setText(Utils.getString(getContext(), R.string.grab_multipleBookingsTitle));
        } else {
            ((TextView) multipleBookingsFoundBinding.solverVariablePool).setText(Utils.getString(getContext(), R.string.grab_foundYourBooking));
        }

        ((FloorTextBinding) binding.doorUnlockError).getRoot_2().setVisibility(View.GONE);
        ((AgButton) binding.unlockingDoorLayout).setVisibility(View.GONE);

        ((AgButton) multipleBookingsFoundBinding.mIndexedVariables).setOnClickListener(view -> {
            String pmsNumber = ((EditText) enterPmsBinding.solverVariablePool).getText().toString();
            // The presenter compares the typed number and calls onPMSComparedSuccessfully with the
            // matching bookings on success.
            presenter.comparePMSNumbers(pmsNumber);
        });
    }

    @Override
    public void notMyBooking(DetermineGrabResponseModel model) {
        // Returns early once the fragment is detached, because building the dialog needs a
        // Context.
        if (!isAdded()) {
            return;
        }
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_question_mark_circle);
        builder.title = Utils.getString(getContext(), R.string.grab_notMyBookingConfirmation);
        builder.confirmationText = Utils.getString(getContext(), R.string.common_confirm);
        builder.showSkipTextButton = true;
        builder.confirmationDialogListener = new ConfirmationDialog.IConfirmationDialogListener() {
            @Override
            public void onActionConfirmed() {
                // Only acts after found bookings created the adapter.
                if (adapter != null) {
                    logger.withMetricI(new HashMap<String, Integer>() {
                        {
                            put("GrabDidClickNotMyBooking", 1);
                        }
                    });
                    // Removal uses the list's equality check. The missing-number count is then
                    // redone, so removing the only booking without a number enables the claim
                    // button.
                    adapter.grabModels.remove(model);
                    adapter.notifyDataSetChanged();
                    setupBookingsLeftToVerify(adapter.grabModels);
                }
            }

            @Override
            public void onActionSkipped() {

            }
        };
        builder.show();
    }

    @Override
    public void showGenericGrabError() {
        // Returns early once the fragment is detached, as in notMyBooking.
        if (!isAdded()) {
            return;
        }
        ConfirmationDialog.Builder builder = new ConfirmationDialog.Builder(getContext(), fontProvider);
        builder.image = Utils.getDrawable(getContext(), R.drawable.ic_circle_with_exclamation_mark);
        builder.title = Utils.getString(getContext(), R.string.grab_genericErrorDescription);
        builder.confirmationText = Utils.getString(getContext(), R.string.common_tryAgainLater);
        builder.confirmationDialogListener = new ConfirmationDialog.IConfirmationDialogListener() {
            @Override
            public void onActionConfirmed() {
                // Confirming sends the host back to its trips list; a host of another type is
                // caught and printed.
                try {
                    ((GrabActivityView) getActivity()).showTripsList(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActionSkipped() {

            }
        };
        builder.show();
        ((AgButton) binding.unlockingDoorLayout).setEnabled(true);
    }

    @Override
    public void hideBookingFound() {
        // Hides both the number-confirmation section and the found-bookings sheet.
        multipleBookingsFoundBinding.getRoot().setVisibility(View.GONE);
        ((LinearLayout) determineMultipleBookingsBinding.rootView).setVisibility(View.GONE);
    }


    @Override
    public void onPMSComparedSuccessfully(List<DetermineGrabResponseModel> bookingList) {
        // Records that the booking was updated with a number, then shows the matched bookings.
        logger.withMetricI(new PmsNumberUpdatedMetric(this));
        showFoundBookings(bookingList);
    }

    public void onSearchClicked() {
        // The trace stops once, in whichever search branch runs below.
        logger.withMetricI(new HashMap<String, Integer>() {
            {
                put("GrabDidEnterPmsNumber", 1);
            }
        });

        // Clears focus from the focused view and moves it to an unfocused layout, so the entry
        // field gives up focus before the keyboard is hidden.
        Activity activity = getActivity();
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            }
        }

        ((RelativeLayout) binding.unlockingDoorLoader).requestFocus();

        Utils.hideKeyboard(getActivity());

        // AG-ready hotels search with the entered number and any arrival date. Other hotels go
        // straight to the not-found step, tagging the trace with whether the number was empty.
        if (presenter.isAgReadyHotel()) {
            tracer.stop();
            presenter.grabBookingByHotelId(presenter.enteredArrivalDate, ((EditText) enterPmsBinding.solverVariablePool).getText().toString());
        } else {
            if (((EditText) enterPmsBinding.solverVariablePool).getText().toString().isEmpty()) {
                ((Trace) tracer.zzcs).incrementMetric("GrabBookingNumberWasEmpty", 1);
                tracer.stop();
            } else {
                ((Trace) tracer.zzcs).incrementMetric("GrabBookingNumberWasFilledOut", 1);
                tracer.stop();
            }
            showBookingNotFound();
        }
    }

    /**
     * Sets the claim button's singular or plural text, then counts the bookings still missing
     * their number.
     */
    public final void setupBookingsLeftToVerify(List<DetermineGrabResponseModel> grabResponses) {

        if (grabResponses.size() > 1) {
            ((AgButton) determineMultipleBookingsBinding.crsDoneButton).setButtonText(Utils.getString(getContext(), R.string.grab_grabBookings));
        } else {
            ((AgButton) determineMultipleBookingsBinding.crsDoneButton).setButtonText(Utils.getString(getContext(), R.string.grab_grabBooking));
        }

        int missingPmsBookings = 0;
        for (DetermineGrabResponseModel grabResponseModel : grabResponses) {
            // A booking counts when its state string equals the MissingPmsNumber name; a null
            // state would throw here. For example, three bookings with two missing give a count of
            // 2.
            if (grabResponseModel.getBookingState().equals(DetermineGrabResponseModel.BookingStates.MissingPmsNumber.name())) {
                missingPmsBookings++;
            }
        }

        // A positive count shows the plural bookings text for that count. Zero hides both texts
        // and enables the claim button.
        if (missingPmsBookings > 0) {
            ((TextView) determineMultipleBookingsBinding.crsDivider2).setText(Utils.getQuantityString(getContext(), R.plurals.bookings, missingPmsBookings));
        } else {
            ((TextView) determineMultipleBookingsBinding.crsDrag).setVisibility(View.INVISIBLE);
            ((TextView) determineMultipleBookingsBinding.crsDivider2).setVisibility(View.INVISIBLE);
            ((AgButton) determineMultipleBookingsBinding.crsDoneButton).setEnabled(true);
        }
    }

    /**
     * Attached by showPMS while hasTextWatcher is false.
     */
    public final TextWatcher initialPMSTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // For other hotels, typing leaves the search button's visibility unchanged.
            if (!presenter.isAgReadyHotel()) {
                return;
            }

            // For AG-ready hotels, the search button is visible only while the field holds at
            // least one character.
            if (charSequence.length() > 0) {
                ((AgButton) binding.unlockingDoorLayout).setVisibility(View.VISIBLE);

            } else {
                ((AgButton) binding.unlockingDoorLayout).setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
}

/*
 * Runs the hotel search screen: it restores the user's saved search filter, starts a search, and
 * shows the results, a loading skeleton or an enable-location row in one recycler list. Clicks on
 * the date, rooms, map, sort and search-field views open sheets or screens, and their callbacks
 * come back into searchForHotels. The per-user filter in Preferences is the shared state: nearly
 * every path reads it, changes it, saves it again and passes it to the presenter, which calls back
 * through the BookAStayView methods. onCreateView must run before any other method, because it
 * builds the binding and fills the injected fields and the presenter by hand from the application
 * component. EventBus results are received only between onResume and onPause.
 */
package ag.app.android.View.BookAStay.BookAStay;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Event.AutoCompleteSearchResult;
import ag.app.android.Event.HandleSortAndFilterMessage;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.AvailabilityCircleRequest;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.BookAStayHotel;
import ag.app.android.Model.BookAStay.BookAStayHotels;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.BookAStay.RoomFilter;
import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Map.LocationSearchPlace;
import ag.app.android.R;
import ag.app.android.Utils.DateUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.BookAStay.BookAStay.BookAStayRoomFilter.RoomFilterSheetFragment;
import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.Hotelbeds.Filters.DateFilter;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.RoomFilterPreview;
import ag.app.android.View.Components.SortFilterSheetFragment;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.View.HotelBeds.BookAStayHotelActivity;
import ag.app.android.View.Navigation.NavigationDrawerView;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ag.app.android.Utils.ScreenHelpers;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import ag.app.android.Utils.TextHelpers;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.seldavel.calendarview2.CalendarDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import ag.app.android.Utils.ZTauElement;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Acts as the presenter's view, the hotel adapter's listener and the date filter's listener, so
 * clicks, date changes and search results all come back to this one instance.
 */
public class BookAStayFragment
        extends BaseFragment
        implements BookAStayHotelsAdapter.BookAStayHotelsListener, BookAStayView, DateFilter.DateFilterListener
{

    /**
     * The default stay starts at the moment the fragment is created and lasts one day.
     */
    public final Date defaultCheckInDate = new Date(new Date().getTime());
    /**
     * 1000 * 24L * 60 * 60 = 86,400,000 ms, so the default check-out is exactly 24 hours after the
     * default check-in; the L keeps the product in long arithmetic.
     */
    public final Date defaultCheckOutDate = new Date(new Date().getTime() + (1000 * 24L * 60 * 60));
    @Inject
    public BookAStayDb db;
    @Inject
    public Preferences preferences;
    @Inject
    public BookAStayPresenter presenter;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AGLogger logger;
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public UserDb userDb;
    @Inject
    public BookAStayDb bookAStayDb;
    @Inject
    public ProminentDisclosureHelper prominentDisclosureHelper;
    /**
     * Set from outside this class and called without a null check in onCreateView,
     * handlePlaceResult and the app bar and fling listeners, so it must be assigned before the
     * view is created.
     */
    public NavBar.listener navBarListener;
    /**
     * Created on each showLoading call and hidden by hideLoading; it stays null until the first
     * load.
     */
    public RecyclerViewSkeletonScreen skeleton;
    /**
     * Built by hand in onCreateView from the views found there; the field names do not describe
     * the view types, so each use casts to the real type.
     */
    public SnapActivityBinding binding;
    /**
     * Created lazily by whichever of setSearchListTitle, showLoading, showHotelList or the
     * no-location branch of onCreateView runs first; later calls replace its hotelList in place.
     */
    public BookAStayHotelsAdapter bookAStayHotelsAdapter;

    public final LinearLayoutManager hotelLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

    /**
     * Opens the destination search on the host activity and disables the search field for 1000 ms,
     * so repeated taps within that second do nothing.
     */
    public void enterDestinationOnClick() {
        try {
            ((TextView) ((ZTauElement) binding.progressBar).v).setEnabled(false);

            // The host is expected to be a NavigationDrawerView; any exception here, a failed cast
            // included, is caught and printed below.
            NavigationDrawerView activity = ((NavigationDrawerView) getActivity());
            if (activity != null) {
                activity.showFindDestination();
            }
            // Handler() uses the calling thread's looper, so this must run on the main thread, as
            // the click listeners do.
            new Handler().postDelayed(() -> ((TextView) ((ZTauElement) binding.progressBar).v).setEnabled(true), 1000L);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the "BookingIdKey" argument, or null without arguments; onCreateView checks it to
     * choose the book-again path over a normal search.
     */
    public final String getBookingIdKey() {
        if (getArguments() != null) {
            return getArguments().getString("BookingIdKey");
        }
        return null;
    }

    /**
     * The enable-location row's button: asks for the location permission, after the reason is
     * shown. A grant ends in onRequestPermissionsResult, which searches around the user.
     */
    public void onEnableLocationClick() {
        prominentDisclosureHelper.showPermissionDialog(Manifest.permission.ACCESS_FINE_LOCATION,
                Utils.getString(getContext(), R.string.ios_privacy_NSLocationAlwaysUsageDescription));
    }

    /**
     * The enable-location row's close button: the row goes away.
     */
    public void onLocationItemNotShown() {
        bookAStayHotelsAdapter.clearData();
    }

    /**
     * Both callers check or have just been granted ACCESS_FINE_LOCATION before calling, so the
     * lint warning is suppressed here.
     */
    @SuppressLint("MissingPermission")
    public void getUserLocation() {
        try {
            // A null location, for example when none is known yet, starts no search and leaves the
            // list as it is.
            Location userLocation = Utils.getCurrentUserLocation(getContext());
            if (userLocation != null) {
                presenter.getAroundLocation(userLocation.getLatitude(), userLocation.getLongitude());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the picked place in the saved filter, relabels the search field and nav bar, then
     * searches again with the filter's current dates.
     */
    public void handlePlaceResult(LocationSearchPlace place, boolean isUserLocation) {
        if (place == null) {
            return;
        }

        // The filter is read fresh from Preferences, so the place is stored together with whatever
        // rooms and dates were last saved.
        BookAStayFilter filter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        filter.setLocationSearchPlace(place);

        // Saves the filter with the place included and pushes its dates back into the date view,
        // which searchForHotels then copies into the filter again.
        filter = updateCheckInOutDates(filter.getCheckInDate(),
                filter.getCheckOutDate(), filter);

        // For the user's own position the field shows the around-location label, a " - " and the
        // address, while the nav bar shows only the label; for other places both show the address.
        if (isUserLocation) {
            ((TextView) ((ZTauElement) binding.progressBar).v)
                    .setText(String.format("%s - %s", getString(R.string.bookAStay_aroundLocation), place.getAddress()));
            navBarListener.setNavbarTitleBody(Utils.getString(getContext(), R.string.bookAStay_aroundLocation));
        } else {
            ((TextView) ((ZTauElement) binding.progressBar).v)
                    .setText(place.getAddress());
            navBarListener.setNavbarTitleBody(place.getAddress());
        }
        navBarListener.showText(false, false);

        searchForHotels(filter);
    }

    /**
     * Hides the skeleton, if one was shown, and stops the pull-to-refresh spinner, so refresh and
     * first load end in the same place.
     */
    @Override
    public void hideLoading() {
        if (skeleton != null) {
            skeleton.hide();
        }
        ((SwipeRefreshLayout) binding.navbar).setRefreshing(false);
    }

    /**
     * Request code 1 is the hotel details screen opened in showAvailability; only an OK result
     * carrying a "bookingId" goes on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The booking id and dialog type are handed on to the hotel universe screen; the
                // dialog type may be null.
                if (intent != null && intent.getStringExtra("bookingId") != null) {
                    Intent hotelUniverse = new Intent(getActivity(), HotelUniverseActivity.class);
                    hotelUniverse.putExtra("bookingId", intent.getStringExtra("bookingId"));
                    hotelUniverse.putExtra("hotelUniverseDialogType", intent.getStringExtra("hotelUniverseDialogType"));
                    if (getActivity() != null) {
                        // The host activity is given the same intent as its result and closed,
                        // then the hotel universe screen is started.
                        getActivity().setResult(Activity.RESULT_OK, hotelUniverse);
                        getActivity().onBackPressed();
                        startActivity(hotelUniverse);
                    }
                }
            }
        }
    }

    /**
     * Called by the date view's listener and by checkIfDatesIsValid, so every date change is saved
     * and followed by a new search.
     */
    @Override
    public void onCheckInOutDatesChanged(Date checkInDate, Date checkOutDate) {
        BookAStayFilter filter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());

        // The returned filter is the same object, now holding the new dates and already saved.
        filter = updateCheckInOutDates(checkInDate, checkOutDate, filter);

        ((DateFilter) binding.grabBookingText).setDate(checkInDate, checkOutDate);
        searchForHotels(filter);
    }

    /**
     * Builds the binding, wires dependencies, restores or creates the saved filter, and then picks
     * one of three starts: book again from a booking id, search with the saved filter, or search
     * around the user or ask for location.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.book_a_stay_fragment, container, false);

        // Each lookup throws through requireChildView if the layout lacks the id, so a renamed
        // view fails here rather than later.
        AppBarLayout appBar = (AppBarLayout) requireChildView(view, R.id.app_bar);
        DateFilter checkInOutFilter = (DateFilter) requireChildView(view, R.id.check_in_out_filter);
        CollapsingToolbarLayout collapseAppBar = (CollapsingToolbarLayout) requireChildView(view, R.id.collapse_app_bar);
        ImageView filterActivationIndicator = (ImageView) requireChildView(view, R.id.filter_activation_indicator);
        CardView filterCardView = (CardView) requireChildView(view, R.id.filter_card_view);
        ConstraintLayout filterCardViewLayout = (ConstraintLayout) requireChildView(view, R.id.filter_card_view_layout);
        LinearLayout mapCardViewLayout = (LinearLayout) requireChildView(view, R.id.map_card_view_layout);
        AgRecyclerView recentlyVisitedHotels = (AgRecyclerView) requireChildView(view, R.id.recently_visited_hotels);
        RoomFilterPreview roomFilter = (RoomFilterPreview) requireChildView(view, R.id.room_filter);
        SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) requireChildView(view, R.id.swipe_to_refresh);
        View topSearchBar = requireChildView(view, R.id.top_search_bar);
        // The top search bar is wrapped by ZTauElement.bindSearchBar and reached later as
        // binding.progressBar.
        ZTauElement topSearchBarBinding = ZTauElement.bindSearchBar(topSearchBar);
        CoordinatorLayout rootLayout = (CoordinatorLayout) view;

        // The constructor arguments are positional, so their order must match the
        // SnapActivityBinding constructor exactly.
        binding = new SnapActivityBinding(rootLayout, appBar, checkInOutFilter, collapseAppBar, filterActivationIndicator,
                filterCardView, filterCardViewLayout, mapCardViewLayout, recentlyVisitedHotels, roomFilter, swipeToRefresh,
                topSearchBarBinding);

        // Dependencies come straight from the application's component providers; getActivity()
        // must be non-null at this point.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
        this.fontProvider = component.fontProvider.get();
        this.logger = component.providesLoggerProvider.get();

        // A fresh presenter is built for each view and every field it uses is set by hand before
        // attachView, because the presenter calls back into this view.
        presenter = new BookAStayPresenter();
        presenter.v2BookAStayApi = component.providesBookAStayApiProvider2.get();
        presenter.bookAStayApi = component.providesBookAStayApiProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.preferences = component.preferences();
        presenter.db = component.bookAStayDbProvider.get();
        presenter.context = component.providesContextProvider.get();
        this.preferences = component.preferences();
        this.bookAStayDb = component.bookAStayDbProvider.get();
        this.bookingsDb = component.bookingsDbProvider.get();
        this.db = component.bookAStayDbProvider.get();
        this.userDb = component.userDbProvider.get();
        this.prominentDisclosureHelper = component.prominentDisclosureHelper();
        // The fragment is registered as the parent on the disclosure helper, which is where the
        // permission dialog is run from.
        presenter.attachView(this);
        prominentDisclosureHelper.parent = this;

        // Sets the search field's font and hint; the recycler keeps 8 off-screen item views before
        // recycling.
        fontProvider.setFont(((TextView) ((ZTauElement) binding.progressBar).v), "Poppins-Medium");
        ((AgRecyclerView) binding.welcomeDescriptionText).setItemViewCacheSize(8);

        ((TextView) ((ZTauElement) binding.progressBar).v).setHint(Utils.getString(getContext(), R.string.bookAStay_searchFilterHint));

        // A saved filter is only reused for its dates when both dates exist and check-in is still
        // in the future; otherwise the defaults replace them but its rooms are kept.
        BookAStayFilter detailedFilters = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        if (detailedFilters != null) {
            ((RoomFilterPreview) (binding.welcomeText)).setRoomFilter(detailedFilters);
            if (detailedFilters.getCheckInDate() != null && detailedFilters.getCheckOutDate() != null
                    && detailedFilters.getCheckInDate().after(new Date())) {

                updateCheckInOutDates(detailedFilters.getCheckInDate(),
                        detailedFilters.getCheckOutDate(), detailedFilters);

            } else {
                // For example, a saved check-in from last week is replaced by now and now plus one
                // day.
                updateCheckInOutDates(defaultCheckInDate,
                        defaultCheckOutDate, detailedFilters);
            }
        } else {
            // With no saved filter a new one is made with a single RoomFilter and then saved with
            // the default dates by updateCheckInOutDates.
            BookAStayFilter filter = new BookAStayFilter();
            ArrayList<RoomFilter> roomFilters = new ArrayList<>();
            ArrayList<Integer> ages = new ArrayList<>();
            RoomFilter rf = new RoomFilter(1, 0, 0, ages, null);
            roomFilters.add(rf);
            filter.setRoomFilterList(roomFilters);
            ((RoomFilterPreview) (binding.welcomeText)).setRoomFilter(filter);
            updateCheckInOutDates(defaultCheckInDate, defaultCheckOutDate, filter);
        }

        // With a booking id, the book-again sources are tried in order: a stored booking's hotel,
        // then a future trip's location, then a hotel stored under "BOOKINGHOTEL" plus the id.
        if (getBookingIdKey() != null) {
            // The stored choose-property filter is set to sort by "PriceLowToHigh" and saved under
            // "Filter" before any of the three sources is tried.
            ChoosePropertyFilter chooseProperty = db.getFilter();
            chooseProperty.setSortBy("PriceLowToHigh");
            db.db.putData("Filter", chooseProperty);
            ReservationModel booking = bookingsDb.getBooking(getBookingIdKey());
            if (booking != null && booking.getBookAStayHotel() != null) {
                presenter.bookAgain(booking.getBookAStayHotel());
                if (booking.getBookAStayHotel().getHotelName() != null) {
                    setSearchFieldText(booking.getBookAStayHotel().getHotelName());
                }
            } else {
                // A future trip with a location searches around that location for the trip's dates
                // instead of booking a given hotel again.
                FutureTrip futureTrip = bookingsDb.getFutureTrip(getBookingIdKey());
                if (futureTrip != null && futureTrip.getLocationPrediction() != null) {
                    if (presenter.isViewAttached()) {
                        presenter.getView().showLoading();
                    }
                    // The trip's location is stored in the saved filter as its prediction, so
                    // later searches and the search field use it.
                    BookAStayFilter tripFilter = presenter.preferences.getSelectedBookAStayFilter(presenter.preferences.getCurrentUser().getUserId());
                    Prediction locationPrediction = futureTrip.getLocationPrediction();
                    tripFilter.setPrediction(locationPrediction);
                    presenter.preferences.setSelectedBookAStayFilter(presenter.preferences.getCurrentUser().getUserId(), tripFilter);

                    String endDate = futureTrip.getEndDate();
                    String startDate = futureTrip.getStartDate();
                    // Dates are normalised to "yyyy-MM-dd"; a start date of day D with no end date
                    // gives an end date of day D+1. A parse failure is printed and the unconverted
                    // string is kept.
                    if (TextHelpers.isBlank(endDate)) {
                        // Without an end date the stay lasts one night from the start date
                        try {
                            endDate = DateUtils.parseDateBackToString(DateTime.parse(futureTrip.getStartDate())
                                    .plusDays(1).toString(), "yyyy-MM-dd");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        endDate = DateUtils.parseDateBackToString(endDate, "yyyy-MM-dd");
                    }
                    try {
                        startDate = DateUtils.parseDateBackToString(startDate, "yyyy-MM-dd");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The request uses the prediction's id and types, the current user id and the
                    // saved filter's rooms; the three null arguments are left unset here.
                    presenter.getHotels(new AvailabilityCircleRequest(locationPrediction.getId(),
                            locationPrediction.getPredictionGroupType(), locationPrediction.getPredictionType(),
                            null, null, null, presenter.preferences.getCurrentUser().getUserId(), 20,
                            startDate, endDate, tripFilter.getRoomFilterList()));

                    if (futureTrip.getLocationPrediction().getDescription() != null) {
                        setSearchFieldText(futureTrip.getLocationPrediction().getDescription());
                    }
                } else {
                    // A read error on this entry is treated as no stored hotel, and then nothing
                    // is searched.
                    BookingHotel bookingHotel = null;
                    try {
                        bookingHotel = (BookingHotel) bookingsDb.db.getData("BOOKINGHOTEL" + getBookingIdKey(), BookingHotel.class);
                    } catch (Exception e) {
                        // A missing or unreadable entry leaves the hotel empty
                    }
                    if (bookingHotel != null) {
                        presenter.bookAgain(bookingHotel);
                        if (bookingHotel.getHotelName() != null) {
                            setSearchFieldText(bookingHotel.getHotelName());
                        }
                    }
                }
            }
        } else if (detailedFilters != null) {
            // Searches again with the filter just saved by the date setup above.
            BookAStayFilter filter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
            searchForHotels(filter);
        } else {
            // With neither booking id nor saved filter, the list shows results around the user if
            // location is allowed, or else a single item of type 3.
            if (prominentDisclosureHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                getUserLocation();
            } else {
                // onResume removes this type 3 item once the permission has been granted.
                ArrayList<BookAStayHotel> bookAStayHotels = new ArrayList<>();
                bookAStayHotels.add(new BookAStayHotel(3, null));
                bookAStayHotelsAdapter = new BookAStayHotelsAdapter(bookAStayHotels, getActivity(), fontProvider, this, bookAStayDb);
                ((AgRecyclerView) binding.welcomeDescriptionText).setAdapter(bookAStayHotelsAdapter);
                ((AgRecyclerView) binding.welcomeDescriptionText).setLayoutManager(hotelLayoutManager);
            }
        }

        // Each metric is a one-entry map with a count of 1; page loaded and initially presented
        // are both counted on every view creation.
        logger.withMetricI(new HashMap<String, Integer>() {
            {
                put("BookAStay_PageLoaded", 1);
            }
        });

        logger.withMetricI(new HashMap<String, Integer>() {
            {
                put("BookAStayInitiallyPresented", 1);
            }
        });

        // The "startFindDestination" argument opens the destination search at once, as a tap on
        // the search field would.
        if (getArguments() != null && getArguments().getBoolean("startFindDestination")) {
            enterDestinationOnClick();
        }

        ((DateFilter) binding.grabBookingText).listener = this;
        ((SwipeRefreshLayout) binding.navbar).setColorSchemeResources(R.color.colorPrimaryLight,
                R.color.colorPrimary, R.color.colorPrimaryDark);
        ((SwipeRefreshLayout) binding.navbar).setOnRefreshListener(
                () -> searchForHotels(preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId())));

        // A failure while setting the nav bar title is printed and does not stop the view setup.
        try {
            navBarListener.setNavbarTitleHeader(Utils.getString(getContext(), R.string.menu_book));
            navBarListener.showText(false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((AppBarLayout) binding.hotelImage).setElevation(0.0F);
        // Show the navbar text once the app bar is nearly collapsed
        ((AppBarLayout) binding.hotelImage).addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // Shows the text once the app bar is within 150 px of fully collapsed: with a scroll
            // range of 600, an offset of -460 gives 460 - 600 = -140, so the text shows; -400
            // gives -200, so it hides.
            if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() >= -150) {
                navBarListener.showText(true, true);
            } else {
                navBarListener.showText(false, false);
            }
        });

        ((AgRecyclerView) binding.welcomeDescriptionText).setOnFlingListener(new RecyclerView.OnFlingListener() {
            // Only flings faster than 10000 px/s upward (negative Y) are consumed; other flings
            // return false and scroll the list normally.
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // A fast fling towards the top of the list expands the app bar again
                if (velocityY < -10000) {
                    ((AppBarLayout) binding.hotelImage).setExpanded(true, true);
                    navBarListener.showText(true, true);
                    return true;
                }
                return false;
            }
        });

        return rootLayout;
    }

    /**
     * Looks up a required child view and fails fast, naming the missing resource, instead of
     * returning null.
     */
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * Detaches the presenter so late results no longer call into this view, and unregisters from
     * EventBus if onPause has not already done so.
     */
    @Override
    public void onDestroy() {
        presenter.detachView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Unregistering here means search and sort results posted while another screen is on top are
     * not delivered to this fragment.
     */
    @Override
    public void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    /**
     * Only the first permission in the result is checked; a granted fine-location permission
     * clears the list, removing the enable-location row, and searches around the user.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (bookAStayHotelsAdapter != null) {
                bookAStayHotelsAdapter.clearData();
            }
            getUserLocation();
        }
    }

    /**
     * Reloads the saved filter into the rooms preview and presenter, since a sheet or other screen
     * may have changed it while paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The map entry view is enabled again here, after it is disabled elsewhere.
        BookAStayFilter detailedFilters = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
        ((RoomFilterPreview) (binding.welcomeText)).setRoomFilter(detailedFilters);
        presenter.filter = detailedFilters;

        ((LinearLayout) binding.snapDescriptionLayout).setEnabled(true);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Utils.hideKeyboard(getActivity());

        // If the permission was granted outside onRequestPermissionsResult, a first item of type 3
        // is dropped so the enable-location row does not stay.
        if (prominentDisclosureHelper.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (bookAStayHotelsAdapter != null && !Utils.isCollectionEmpty(bookAStayHotelsAdapter.hotelList)) {
                BookAStayHotel bookAStayHotel = bookAStayHotelsAdapter.hotelList.get(0);
                if (bookAStayHotel != null && bookAStayHotel.getItemType() == 3) {
                    bookAStayHotelsAdapter.clearData();
                }
            }
        }
    }

    /**
     * Delivered on the main thread from a place search, and called directly with a null place when
     * the room sheet finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultPicked(AutoCompleteSearchResult result) {
        ((RoomFilterPreview) (binding.welcomeText))
                .setRoomFilter(preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId()));

        // A new place is remembered on the presenter so that later null-place results, such as a
        // room change, search the same place again.
        if (result.getPlace() != null) {
            presenter.latestSearchResult = result.getPlace();
            handlePlaceResult(result.getPlace(), result.isFromUserLocation());

        } else if (presenter.latestSearchResult != null) {
            // Reuses the last picked place, passed as not the user's own location, so the field
            // shows its plain address.
            handlePlaceResult(presenter.latestSearchResult, false);
        } else {
            // With no place ever picked, the saved filter is searched as it stands.
            BookAStayFilter filter = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
            searchForHotels(filter);
        }
    }

    /**
     * Sorting and filtering run on the presenter's hotels, with no new request, and the result
     * replaces the shown list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortAndFilterSet(HandleSortAndFilterMessage message) {
        List<BookAStayHotel> hotels = presenter.sortFilterAllHotels(message.getFilter());
        showHotelList(hotels);
    }

    /**
     * Wires the click handlers; each disables its view while its sheet is open, and the sheet's
     * callbacks enable it again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DateFilter) binding.grabBookingText).setOnClickListener(view12 -> {
            // A click after the activity began finishing is ignored, so no sheet is shown on a
            // dying activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            logger.withMetricI(new HashMap<String, Integer>() {
                {
                    put("BookAStayUserTappedChangeDatesSearch", 1);
                }
            });

            // The current dates are stored in userDb under "FromDate" and "ToDate" before the
            // sheet opens; the bundle passed to the sheet stays empty.
            Date checkInDate = ((DateFilter) binding.grabBookingText).getCheckInDate();
            Date checkOutDate = ((DateFilter) binding.grabBookingText).getCheckOutDate();
            Bundle bundle = new Bundle();
            userDb.storeDate("FromDate", checkInDate);
            userDb.storeDate("ToDate", checkOutDate);
            DateFilterSheetFragment dateFilterSheetFragment = new DateFilterSheetFragment();
            dateFilterSheetFragment.setArguments(bundle);
            // Done checks the picked days through checkIfDatesIsValid, which enables the date view
            // again and may start a search; slide-down only enables it again.
            dateFilterSheetFragment.iDateFilterSheetFragment = new DateFilterSheetFragment.IDateFilterSheetFragment() {
                @Override
                public void onDoneClicked(List<CalendarDay> days) {
                    checkIfDatesIsValid(days);
                }

                @Override
                public void onSlideDown() {
                    ((DateFilter) binding.grabBookingText).setEnabled(true);
                }
            };
            ((DateFilter) binding.grabBookingText).setEnabled(false);
            ScreenHelpers.showBottomSheetFragment(dateFilterSheetFragment, getChildFragmentManager());
        });


        ((RoomFilterPreview) binding.welcomeText)
                .setOnClickListener(view1 -> {
                    ((RoomFilterPreview) binding.welcomeText).setEnabled(false);
                    logger.withMetricI(new HashMap<String, Integer>() {
                        {
                            put("BookAStayUserTappedRoomGuestsSearch", 1);
                        }
                    });
                    // The sheet is built from the filter saved now, so it opens with the latest
                    // rooms and guests.
                    BookAStayFilter detailedFilters = preferences.getSelectedBookAStayFilter(preferences.getCurrentUser().getUserId());
                    RoomFilterSheetFragment roomFilterSheetFragment = RoomFilterSheetFragment.createWith(detailedFilters, userDb);
                    // Done re-runs the search through onSearchResultPicked with no place, so the
                    // last picked place is searched again with the new rooms.
                    roomFilterSheetFragment.setRoomFilterSheetFragmentListener(new RoomFilterSheetFragment.IRoomFilterSheetFragment() {
                        @Override
                        public void onDoneClicked(BookAStayFilter filter) {
                            ((RoomFilterPreview) binding.welcomeText).setEnabled(true);
                            onSearchResultPicked(new AutoCompleteSearchResult(null, false));
                        }

                        @Override
                        public void onSlideDown() {
                            ((RoomFilterPreview) binding.welcomeText).setEnabled(true);
                        }
                    });

                    ScreenHelpers.showBottomSheetFragment(roomFilterSheetFragment, getChildFragmentManager());
                });

        ((LinearLayout) binding.snapDescriptionLayout).setOnClickListener((v) -> {
            Intent mapIntent = new Intent(getActivity(), BookAStayMapActivity.class);
            if (getActivity() != null) {
                logger.withMetricI(new HashMap<String, Integer>() {
                    {
                        put("BookAStayUserTappedMap", 1);
                    }
                });

                // The map is started on the host activity with request code 0, not on this
                // fragment.
                getActivity().startActivityForResult(mapIntent, 0);
            }
        });

        // The root view opens the sort and filter sheet; it is disabled on tap, and its sheet
        // listener holds this fragment.
        binding.rootView.setOnClickListener(v -> {
            binding.rootView.setEnabled(false);
            SortFilterSheetFragment sortFilterSheet = new SortFilterSheetFragment();
            logger.withMetricI(new HashMap<String, Integer>() {
                {
                    put("BookAStayUserTappedSortAndFilterSearch", 1);
                }
            });
            sortFilterSheet.iSortAndSheetFragment = new SortFilterSheetListener(this);
            // Unlike the date and room sheets, this sheet is shown on the parent fragment manager.
            ScreenHelpers.showBottomSheetFragment(sortFilterSheet, getParentFragmentManager());
        });

        ((TextView) ((ZTauElement) binding.progressBar).v).setOnClickListener((v) -> enterDestinationOnClick());
    }

    /**
     * Does nothing without a filter or without at least one room; otherwise it takes the dates
     * from the date view, saves the filter and asks the presenter for hotels.
     */
    public void searchForHotels(BookAStayFilter detailedFilters) {
        if (detailedFilters == null) {
            return;
        }

        List<RoomFilter> etgRoomsFilter = detailedFilters.getRoomFilterList();
        if (etgRoomsFilter == null || etgRoomsFilter.isEmpty()) {
            return;
        }

        if (detailedFilters.getPrediction() != null && detailedFilters.getPrediction().getDescription() != null) {
            // The search field shows the prediction's description when the filter has one.
            setSearchFieldText(detailedFilters.getPrediction().getDescription());
        }
        // The date view is treated as the source of the dates, so dates set by
        // updateCheckInOutDates or the date sheet are what get searched.
        detailedFilters.setCheckInDate(((DateFilter) binding.grabBookingText).getCheckInDate());
        detailedFilters.setCheckOutDate(((DateFilter) binding.grabBookingText).getCheckOutDate());
        detailedFilters.setRoomFilterList(etgRoomsFilter);
        preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), detailedFilters);
        // The request type depends on the type of the selected prediction
        if (detailedFilters.getPrediction() != null && detailedFilters.getPrediction().getPredictionType() != null && detailedFilters.getPrediction().getPredictionType().equals("Hotel")) {
            // A "Hotel" prediction is requested with 3 and every other prediction, or none, with
            // 20.
            presenter.prepareGetHotelRequest(3, detailedFilters);
        } else {
            presenter.prepareGetHotelRequest(20, detailedFilters);
        }

    }

    @Override
    public void setSearchFieldText(String title) {
        ((TextView) ((ZTauElement) binding.progressBar).v).setText(title);
    }

    /**
     * Replaces the whole list with a single type 0 item holding the title, for example "SEARCHING"
     * from showSearching.
     */
    @Override
    public void setSearchListTitle(String title) {
        ArrayList<BookAStayHotel> hotels = new ArrayList<>();

        hotels.add(new BookAStayHotel(0, title));

        // The first call creates the adapter and layout manager; later calls swap the list and
        // redraw it.
        if (bookAStayHotelsAdapter == null) {
            bookAStayHotelsAdapter = new BookAStayHotelsAdapter(hotels, getActivity(), fontProvider, this, bookAStayDb);
            ((AgRecyclerView) binding.welcomeDescriptionText).setAdapter(bookAStayHotelsAdapter);
            ((AgRecyclerView) binding.welcomeDescriptionText).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            bookAStayHotelsAdapter.clearData();
            bookAStayHotelsAdapter.hotelList = hotels;
            bookAStayHotelsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the tapped hotel in bookAStayDb under its hotel code, so the details screen gets only
     * the code and reads the hotel back from there.
     */
    @Override
    public void showAvailability(BookAStayHotel availHotel, int position, ImageView imageView) {
        if (availHotel != null && getActivity() != null) {
            logger.withMetricI(new HashMap<String, Integer>() {
                {
                    put("HotelListItemClicked", 1);
                }
            });

            bookAStayDb.storeHotel(availHotel.getHotelCode(), availHotel);
            Intent detailsActivity = new Intent(getActivity(), BookAStayHotelActivity.class);
            // The tapped image is shared into the details screen under the transition name
            // "images".
            ActivityOptionsCompat createScaleUpAnimation = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imageView, "images");
            detailsActivity.putExtra("hotel", availHotel.getHotelCode());
            // Request code 1 makes onActivityResult handle this screen's result.
            startActivityForResult(detailsActivity, 1, createScaleUpAnimation.toBundle());

        } else {
            // A null hotel or missing activity ends in an error snackbar instead of opening
            // details.
            showSnackbar(getString(R.string.bookAStay_noAvailability), "ErrorSnackBar");
        }
    }

    /**
     * Also ends loading, so an error never leaves the skeleton or refresh spinner showing.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        hideLoading();
    }

    /**
     * Hides loading, shows the list, caches the presenter's full list under "BookAStayHotelsKey"
     * and shows the filter indicator when a filter is toggled on.
     */
    @Override
    public void showHotelList(List<BookAStayHotel> hotels) {
        hideLoading();

        // The adapter keeps the given list, not a copy, so later changes to it by the caller show
        // on the next redraw.
        if (bookAStayHotelsAdapter != null) {
            bookAStayHotelsAdapter.hotelList = hotels;
            bookAStayHotelsAdapter.notifyDataSetChanged();
        } else {
            bookAStayHotelsAdapter = new BookAStayHotelsAdapter(hotels, getActivity(), fontProvider, this, bookAStayDb);
            ((AgRecyclerView) binding.welcomeDescriptionText).setAdapter(bookAStayHotelsAdapter);
            ((AgRecyclerView) binding.welcomeDescriptionText).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        // Saving is skipped when the presenter has no full list.
        if (presenter.getFullList() != null) {
            presenter.db.db.putData("BookAStayHotelsKey", new BookAStayHotels(presenter.getFullList()));
        }

        ((AgRecyclerView) binding.welcomeDescriptionText).scheduleLayoutAnimation();

        if (db.getFilter().isFilterToggled()) {
            ((ImageView) binding.closeButtonImage).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) binding.closeButtonImage).setVisibility(View.GONE);
        }
    }

    /**
     * An empty adapter is created first when none exists, because the skeleton is built around the
     * adapter.
     */
    @Override
    public void showLoading() {
        if (bookAStayHotelsAdapter == null) {
            ArrayList<BookAStayHotel> bookAStayHotels = new ArrayList<>();
            bookAStayHotelsAdapter = new BookAStayHotelsAdapter(bookAStayHotels, getActivity(), fontProvider, this, bookAStayDb);
            ((AgRecyclerView) binding.welcomeDescriptionText).setAdapter(bookAStayHotelsAdapter);
            ((AgRecyclerView) binding.welcomeDescriptionText).setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        }

        // Each call builds and shows a new skeleton with the hotel skeleton layout and no shimmer;
        // hideLoading hides the latest one.
        skeleton = new RecyclerViewSkeletonScreen.Builder((AgRecyclerView) binding.welcomeDescriptionText)
                .adapter(bookAStayHotelsAdapter)
                .load(R.layout.skeleton_hotel_layout)
                .shimmer(false)
                .show();
    }

    /**
     * Failures while showing the searching title are logged as a warning instead of being thrown.
     */
    @Override
    public void showSearching() {
        try {
            setSearchListTitle("SEARCHING");
        } catch (Exception ex) {
            logger.kibanaApiLogger.postLog(null, "failed to show searching", "Warning");
        }
    }

    /**
     * Sets the presenter's filter and the date view, saves the filter under the current user with
     * the new dates, and returns the same filter object.
     */
    public final BookAStayFilter updateCheckInOutDates(Date checkInDate, Date checkOutDate, BookAStayFilter detailedFilters) {
        presenter.filter = detailedFilters;
        ((DateFilter) binding.grabBookingText).setDate(checkInDate, checkOutDate);
        // The date view's layout width is set to 0 each time its dates change.
        ViewGroup.LayoutParams layoutParams = ((DateFilter) binding.grabBookingText).getLayoutParams();
        layoutParams.width = 0;
        ((DateFilter) binding.grabBookingText).setLayoutParams(layoutParams);
        detailedFilters.setCheckInDate(checkInDate);
        detailedFilters.setCheckOutDate(checkOutDate);
        preferences.setSelectedBookAStayFilter(preferences.getCurrentUser().getUserId(), detailedFilters);
        return detailedFilters;
    }

    /**
     * Takes the first two picked days in either order, ignores a range whose earlier day is before
     * DateUtils.yesterday(), and then reports the date view's dates to its listener.
     */
    private void checkIfDatesIsValid(List<CalendarDay> days) {
        DateFilter dateFilter = (DateFilter) binding.grabBookingText;
        // With null or fewer than two days, the dates are left unchanged but the listener still
        // runs, so the current dates are searched again.
        if (days != null && days.size() > 1) {
            // When the first day is before the second it is check-in; otherwise the days are
            // swapped, so picking day 10 and then day 7 gives 7 to 10.
            boolean isValid = days.get(0).getDate().before(days.get(1).getDate());
            if (isValid) {
                // An early range re-enables the date view and returns at once, skipping the
                // listener, so no search runs.
                if (days.get(0).getDate().before(DateUtils.yesterday())) {
                    ((DateFilter) binding.grabBookingText).setEnabled(true);
                    return;
                } else {
                    dateFilter.setDate(days.get(0).getDate(), days.get(1).getDate());
                }
            } else if (days.get(1).getDate().before(DateUtils.yesterday())) {
                ((DateFilter) binding.grabBookingText).setEnabled(true);
                return;
            } else {
                // Equal days also reach this branch and are set as the same check-in and check-out
                // date.
                dateFilter.setDate(days.get(1).getDate(), days.get(0).getDate());
            }
        }
        // The listener is this fragment, set in onCreateView, so this leads to
        // onCheckInOutDatesChanged and a new search.
        if (dateFilter.listener != null) {
            dateFilter.listener.onCheckInOutDatesChanged(dateFilter.getCheckInDate(), dateFilter.getCheckOutDate());
        }
        ((DateFilter) binding.grabBookingText).setEnabled(true);
    }

    /**
     * One-entry metric counting a tap on the rooms and guests filter.
     */
    public static class RoomFilterMetric extends HashMap<String, Integer> {
        /**
         * Holds the single count of 1 under the room and guests tap key, like the inline map built
         * in onViewCreated.
         */
        public RoomFilterMetric(BookAStayFragment fragment) {
            put("BookAStayUserTappedRoomGuestsSearch", 1);
        }
    }

    /**
     * The room filter sheet's listener: the filter preview is enabled again, and Done searches
     * again with the new rooms, reusing the latest place.
     */
    public static class RoomFilterListener implements RoomFilterSheetFragment.IRoomFilterSheetFragment {
        /**
         * The fragment whose binding and search this listener works on.
         */
        private final BookAStayFragment fragment;

        public RoomFilterListener(BookAStayFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Enables the rooms preview again and searches with no new place, so the last picked place
         * is used with the saved rooms.
         */
        @Override
        public void onDoneClicked(BookAStayFilter filter) {
            ((RoomFilterPreview) fragment.binding.welcomeText).setEnabled(true);
            fragment.onSearchResultPicked(new AutoCompleteSearchResult(null, false));
        }

        /**
         * Closing the sheet without Done only enables the preview; no search runs.
         */
        @Override
        public void onSlideDown() {
            ((RoomFilterPreview) fragment.binding.welcomeText).setEnabled(true);
        }
    }
}

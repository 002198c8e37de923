package ag.app.android.View.Grab;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.FirebaseUtils.Remote.FirebaseRemote;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.Hotel.Booking.BookingHotel;
import ag.app.android.Model.Hotel.Booking.FutureTrips.FutureTrip;
import ag.app.android.Model.Hotel.Booking.Grab.GrabBookingResponseModel;
import ag.app.android.Model.Hotel.Booking.Grab.GrabHotelModel;
import ag.app.android.Model.Hotel.Booking.Grab.LocationBasedGrabResponse;
import ag.app.android.Model.Hotel.Booking.Locker.LockerDetailsRequestModel;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.ScreenHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Grab.DetermineBookingFragment.GrabDetermineBookingFragment;
import ag.app.android.View.Grab.GrabHotelFragment.GrabHotelFragment;
import ag.app.android.View.Grab.GrabOptionsFragment.GrabOptionsFragment;
import ag.app.android.View.Grab.LocationBasedHotelFragment.LocationBasedHotelFragment;
import ag.app.android.View.Grab.SearchFragment.GrabSearchFragment;
import ag.app.android.View.Grab.SearchFragment.SearchTextWatcher;
import ag.app.android.View.Locker.LockerActivity;
import ag.app.android.aeroguest.databinding.AgKeyMainLayoutBinding;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import apdu.DeferredUiRunnable;

/**
 * Claims a booking: search a place or hotel, pick the hotel, choose what to do there, then find
 * the booking (GrabDetermineBookingFragment). A future trip ("FutureTripKey") or a place
 * ("PredictionKey", as JSON) opens the hotel list at once. The search results sit in their own
 * container over the flow; the flow's steps are on the back stack.
 */
public class GrabActivity extends BaseActivity implements GrabActivityView,
        GrabHotelFragment.IGrabHotelFragment, LocationBasedHotelFragment.LocationBasedHotelListener {

    public static int $r8$clinit;

    /**
     * Built with the layout's fourteen views (AgKeyMainLayoutBinding classId 4): keyLoaderLayout is
     * the nav bar, noLocationActive the search card, noKeysFoundLayout the search text,
     * noKeyIntegrationLayout the clear button, agKeyMainLayoutGuideline75 the flow container and
     * doorUnlockError the search results container.
     */
    public AgKeyMainLayoutBinding binding;
    public GrabPresenter presenter;
    public BookingsDb bookingsDb;
    public GrabSearchFragment searchFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.grab_activity, null, false);
        setContentView(root);
        binding = new AgKeyMainLayoutBinding((ConstraintLayout) root,
                (ImageView) root.findViewById(R.id.grab_search_icon),
                (TextView) root.findViewById(R.id.grab_title_text),
                (FrameLayout) root.findViewById(R.id.grab_fragment_container),
                (FrameLayout) root.findViewById(R.id.grab_search_container),
                (FrameLayout) root.findViewById(R.id.grab_search_frame),
                (NavBar) root.findViewById(R.id.grab_nav_bar),
                (TextView) root.findViewById(R.id.grab_search_hint),
                (ConstraintLayout) root.findViewById(R.id.grab_search_layout),
                (ImageView) root.findViewById(R.id.grab_search_clear),
                (EditText) root.findViewById(R.id.grab_search_text),
                (CardView) root.findViewById(R.id.grab_search_card),
                (ConstraintLayout) root.findViewById(R.id.grab_content_layout),
                (TextView) root.findViewById(R.id.grab_cancel_text));

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        bookingsDb = component.bookingsDbProvider.get();
        presenter = new GrabPresenter();
        presenter.hotelApi = component.providesHotelApiProvider.get();
        presenter.v2HotelApi = component.providesShareBookingApiProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.preferences = component.preferences();
        presenter.context = component.providesContextProvider.get();
        presenter.remoteConfig = new FirebaseRemote();
        presenter.attachView(this);

        setSupportFeatureContext("Grab");
        getNavBar().setActivityTitleHeader(Utils.getString(this, R.string.grab_grabBooking));
        showNavbarClose(true);

        EditText searchText = (EditText) binding.noKeysFoundLayout;
        ImageView clearButton = (ImageView) binding.noKeyIntegrationLayout;
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setOnClickListener(v -> searchText.setText(""));
        ((TextView) binding.unlockingDoorLoader).setOnClickListener(v -> closeSearch());
        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                openSearch();
            }
        });

        searchFragment = new GrabSearchFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.grab_search_container, searchFragment)
                .commitNow();
        searchText.addTextChangedListener(new SearchTextWatcher(searchFragment, clearButton));

        Intent intent = getIntent();
        FutureTrip futureTrip = (FutureTrip) intent.getSerializableExtra("FutureTripKey");
        String predictionJson = intent.getStringExtra("PredictionKey");
        if (futureTrip != null) {
            // The hotel list reads the trip back from the bookings store by this key.
            bookingsDb.storeFutureTrip(futureTrip, futureTrip.getEventId());
            Bundle arguments = new Bundle();
            arguments.putString("FutureTripKey", futureTrip.getEventId());
            showHotels(arguments);
        } else if (!TextHelpers.isBlank(predictionJson)) {
            searchForHotels(new Gson().fromJson(predictionJson, Prediction.class), null);
        } else {
            openSearch();
        }

        lookForHotelAroundUser();
    }

    /**
     * With the suggestion feature on and location allowed, a hotel at the user's position is
     * offered in a sheet (HotelAroundUserCallback shows it).
     */
    public void lookForHotelAroundUser() {
        if (!presenter.isLocationSuggestionFeatureEnabled
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = Utils.getCurrentUserLocation(this);
        if (location != null) {
            presenter.hotelApi.getHotel(location.getLatitude(), location.getLongitude()).enqueue(new HotelAroundUserCallback(presenter));
        }
    }

    public final NavBar getNavBar() {
        return (NavBar) binding.keyLoaderLayout;
    }

    /**
     * Search results cover the flow while the search field is in use.
     */
    public void openSearch() {
        ((FrameLayout) binding.doorUnlockError).setVisibility(View.VISIBLE);
        ((TextView) binding.unlockingDoorLoader).setVisibility(
                getSupportFragmentManager().findFragmentById(R.id.grab_fragment_container) != null ? View.VISIBLE : View.GONE);
    }

    public void closeSearch() {
        EditText searchText = (EditText) binding.noKeysFoundLayout;
        searchText.clearFocus();
        Utils.hideKeyboard(this);
        ((FrameLayout) binding.doorUnlockError).setVisibility(View.GONE);
        ((TextView) binding.unlockingDoorLoader).setVisibility(View.GONE);
    }

    public void showSearchBar() {
        ((CardView) binding.noLocationActive).setVisibility(View.VISIBLE);
        binding.mainLayoutImageText.setVisibility(View.VISIBLE);
        ((TextView) binding.noBluetoothConnection).setVisibility(View.VISIBLE);
    }

    public void hideSearchBar() {
        closeSearch();
        ((CardView) binding.noLocationActive).setVisibility(View.GONE);
        binding.mainLayoutImageText.setVisibility(View.GONE);
        ((TextView) binding.noBluetoothConnection).setVisibility(View.GONE);
    }

    /**
     * A hotel tap disables the search field until the options are on their way.
     */
    public void showMoreButtonAsync() {
        ((EditText) binding.noKeysFoundLayout).setEnabled(true);
    }

    private void showHotels(Bundle arguments) {
        closeSearch();
        GrabHotelFragment fragment = new GrabHotelFragment();
        fragment.setArguments(arguments);
        fragment.iGrabHotelFragment = this;
        // A new search starts the flow over: steps shown for the previous hotel are dropped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.grab_fragment_container, fragment)
                .commitAllowingStateLoss();
    }

    private void showStep(Fragment fragment, View sharedElement) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (sharedElement != null && sharedElement.getTransitionName() != null) {
            transaction.addSharedElement(sharedElement, sharedElement.getTransitionName());
        } else {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        }
        transaction.replace(R.id.grab_fragment_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void showNavbarClose(boolean bool) {
        if (bool) {
            getNavBar().setLeftActionIcon(NavBar.Icons.close, v -> finish());
        } else {
            getNavBar().setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());
        }
    }

    @Override
    public void setNavBarBody(String value) {
        getNavBar().setActivityTitleBody(value);
    }

    /**
     * The options are kept in the bookings store under the hotel id, where both the options and
     * the booking screens read them.
     */
    @Override
    public void showGrabOptions(GrabBookingResponseModel responseModel, ImageView header) {
        ((EditText) binding.noKeysFoundLayout).setEnabled(true);
        hideSearchBar();
        bookingsDb.db.putData("GRABOPTIONS" + responseModel.getHotelId(), responseModel);
        Bundle arguments = new Bundle();
        arguments.putString("GrabOptionsKey", responseModel.getHotelId());
        if (header != null && header.getTransitionName() != null) {
            arguments.putString("nameKey", header.getTransitionName());
        }
        GrabOptionsFragment fragment = new GrabOptionsFragment();
        fragment.setArguments(arguments);
        showStep(fragment, header);
    }

    @Override
    public void searchGrabOptions(GrabHotelModel grabHotelModel, ImageView header) {
        presenter.getGrabInformationForHotel(grabHotelModel, header);
    }

    /**
     * Back to the bookings; the list there reloads when it shows again.
     */
    @Override
    public void showTripsList(boolean showTrips) {
        finish();
    }

    @Override
    public void getLockerFacilities(GrabBookingResponseModel model) {
        presenter.hotelApi.getReservationServiceFacilities(model.getHotelId(),
                presenter.preferences.getCurrentUser().getUserId(), null, "Locker")
                .enqueue(new LockerFacilitiesCallback(presenter, model));
    }

    /**
     * The locker flow reads the facilities from the bookings store under the hotel id.
     */
    @Override
    public void showLocker(LockerDetailsRequestModel body, BookingHotel bookingHotel) {
        String hotelId = presenter.grabModel != null ? presenter.grabModel.getHotelId() : bookingHotel.getHotelId();
        bookingsDb.db.putData("LOCKER_DETAILS" + hotelId, body);
        // The locker screens read the hotel from the booking; without a booking there, from one of the hotel alone.
        ReservationModel hotel = new ReservationModel(hotelId);
        if (presenter.grabModel != null) {
            hotel.setHotelName(presenter.grabModel.getHotelName());
            hotel.setHotelColor(presenter.grabModel.getHotelColor());
        }
        bookingsDb.storeBooking(hotelId, hotel);
        Intent intent = new Intent(this, LockerActivity.class);
        intent.putExtra("HOTEL_ID_KEY", hotelId);
        intent.putExtra("BOOKING_ID_KEY", hotelId);
        startActivity(intent);
    }

    /**
     * Claimed: a success message, then this screen closes with result 402.
     */
    @Override
    public void showGrabbedSuccessfully() {
        showSuccess(Utils.getString(this, R.string.grab_grabbedSuccessfully));
        new Handler(Looper.getMainLooper()).postDelayed(new DeferredUiRunnable(this), 1500);
    }

    /**
     * The hotel is stored as a booking hotel and this screen answers 200 with it: book-a-stay
     * searches it for the current dates and rooms.
     */
    @Override
    public void showBookAStay(BookingHotel bookingHotel) {
        if (bookingHotel == null) {
            return;
        }
        bookingsDb.db.putData("BOOKINGHOTEL" + bookingHotel.getHotelId(), bookingHotel);
        Intent intent = new Intent();
        intent.putExtra("BookAgainId", bookingHotel.getHotelId());
        setResult(200, intent);
        finish();
    }

    /**
     * The place is kept in the bookings store; the hotel list reads it by its id.
     */
    @Override
    public void searchForHotels(Prediction prediction, String email) {
        if (prediction == null) {
            return;
        }
        bookingsDb.db.putData("GRABPREDICTION" + prediction.getId(), prediction);
        Bundle arguments = new Bundle();
        arguments.putString("PredictionIdKey", prediction.getId());
        arguments.putString("SessionTokenKey", email);
        showHotels(arguments);
    }

    @Override
    public void showLocationBasedHotelFragment(LocationBasedGrabResponse hotelResponse) {
        if (isFinishing()) {
            return;
        }
        bookingsDb.db.putData("LOCATION_BASED_GRAB" + hotelResponse.getHotelId(), hotelResponse);
        Bundle arguments = new Bundle();
        arguments.putString("GrabKey", hotelResponse.getHotelId());
        LocationBasedHotelFragment fragment = new LocationBasedHotelFragment(this);
        fragment.setArguments(arguments);
        ScreenHelpers.showBottomSheetFragment(fragment, getSupportFragmentManager());
    }

    @Override
    public void determineBookingFragmentRendered() {
        hideSearchBar();
    }

    @Override
    public void showDetermineBooking() {
        if (presenter.grabModel == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putString("GrabIdKey", presenter.grabModel.getHotelId());
        GrabDetermineBookingFragment fragment = new GrabDetermineBookingFragment();
        fragment.setArguments(arguments);
        showStep(fragment, null);
    }

    @Override
    public void onBackPressed() {
        if (((FrameLayout) binding.doorUnlockError).getVisibility() == View.VISIBLE
                && getSupportFragmentManager().findFragmentById(R.id.grab_fragment_container) != null) {
            closeSearch();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            getNavBar().setActivityTitleBody("");
            showNavbarClose(getSupportFragmentManager().getBackStackEntryCount() <= 1);
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}

package ag.app.android.View.MenuCard;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Event.AutoCompleteSearchResult;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.Coordinates;
import ag.app.android.Model.Map.LocationSearchPlace;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.R;
import ag.app.android.Utils.TextHelpers;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivity;
import ag.app.android.View.BookAStay.FindDestination.FindDestinationFragment;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.MenuCard.Map.MenuCardMapFragment;
import ag.app.android.View.MenuCard.RestaurantInfo.RestaurantInfoFragment;
import ag.app.android.View.MenuCard.SortAndFilter.SortAndFilterFragment;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The restaurants of the menu card around a booking's hotel. Opened with HotelIdKey, BookingId,
 * HotelColor, BookingIsCheckedIn and FromArchive. A searched place, the map, sort and filter and a
 * restaurant's info open over the list.
 */
public class MenuCardActivity extends BaseActivity implements MenuCardView {

    // The list is drawn in the hotel's colour; this one stands in without it.
    private static final String DEFAULT_COLOR = "#5E2CA5";

    public RoomTypeLayoutBinding binding;
    public MenuCardPresenter presenter;
    public MenuCardDb menuCardDb;
    public ProminentDisclosureHelper prominentDisclosureHelper;
    public MenuCardAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.menu_card_activity, null, false);
        binding = new RoomTypeLayoutBinding((ConstraintLayout) root, (ProgressBar) root.findViewById(R.id.loader),
                (FrameLayout) root.findViewById(R.id.menu_card_fragment_container), (FrameLayout) root.findViewById(R.id.map_frame_layout),
                (ProgressBar) root.findViewById(R.id.map_loading_indicator), (TextView) root.findViewById(R.id.search_description),
                (NavBar) root.findViewById(R.id.nav_bar), (AgRecyclerView) root.findViewById(R.id.recycler_view),
                (ConstraintLayout) root.findViewById(R.id.top_bar_search_layout), (TextView) root.findViewById(R.id.clear_button_layout),
                null);
        setContentView(root);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getApplication()).component;
        menuCardDb = component.menuCardDbProvider.get();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        prominentDisclosureHelper.parent = this;
        presenter = new MenuCardPresenter();
        presenter.context = component.providesContextProvider.get();
        presenter.bookingsDb = component.bookingsDbProvider.get();
        presenter.logger = component.providesLoggerProvider.get();
        presenter.hotelDb = component.hotelDbProvider.get();
        presenter.menuCardDb = menuCardDb;
        presenter.preferences = component.preferences();
        presenter.serviceApi = component.providesServiceApiProvider.get();
        presenter.attachView(this);

        NavBar navBar = (NavBar) binding.roomFeature3;
        navBar.setActivityTitleHeader(Utils.getString(this, R.string.menuPay_menuPay));
        navBar.setLeftActionIcon(NavBar.Icons.backArrow, v -> onBackPressed());
        navBar.setRightActionIcon(NavBar.Icons.map, v -> showOver(new MenuCardMapFragment(), hotelArguments()));
        ((AgRecyclerView) binding.roomFeaturesLayout).setLayoutManager(new LinearLayoutManager(this));
        binding.availabilityTextView.setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putString("HotelIdKey", getIntent().getStringExtra("HotelIdKey"));
            showOver(new FindDestinationFragment(), arguments);
        });
        findViewById(R.id.sort_filter_button).setOnClickListener(v -> showOver(new SortAndFilterFragment(), hotelArguments()));
        ((TextView) binding.plusSign).setOnClickListener(v -> clearFilter());
        ((TextView) binding.plusSign).setVisibility(menuCardDb.getFilter() != null ? View.VISIBLE : View.GONE);

        showLoading();
        String hotelId = getIntent().getStringExtra("HotelIdKey");
        presenter.setupView(null, hotelId, getIntent().getStringExtra("BookingId"));
        if (presenter.hotel != null) {
            setSearchText(presenter.hotel.getName());
        }
    }

    private String hotelColor() {
        String color = getIntent().getStringExtra("HotelColor");
        return TextHelpers.isBlank(color) ? DEFAULT_COLOR : color;
    }

    private Bundle hotelArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("HotelColor", hotelColor());
        arguments.putBoolean("BookingIsCheckedIn", getIntent().getBooleanExtra("BookingIsCheckedIn", false));
        arguments.putBoolean("FromArchive", getIntent().getBooleanExtra("FromArchive", false));
        return arguments;
    }

    private void showOver(Fragment fragment, Bundle arguments) {
        fragment.setArguments(arguments);
        findViewById(R.id.menu_card_fragment_container).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right)
                .add(R.id.menu_card_fragment_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                findViewById(R.id.menu_card_fragment_container).setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    /**
     * A place chosen in the search becomes the centre the restaurants are fetched around.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultPicked(AutoCompleteSearchResult result) {
        LocationSearchPlace place = result.getPlace();
        if (place == null || place.getLatLng() == null) {
            return;
        }
        menuCardDb.db.putData("COORDINATES", new Coordinates(Double.toString(place.getLatLng().latitude),
                Double.toString(place.getLatLng().longitude)));
        setSearchText(place.getAddress());
        showLoading();
        presenter.fetchRestaurants(place.getLatLng().latitude, place.getLatLng().longitude, 25, 0.0, 0.0, true,
                place.getAddress(), true);
    }

    public void clearFilter() {
        menuCardDb.db.clearData("FILTER");
        ((TextView) binding.plusSign).setVisibility(View.GONE);
        showRestaurantList(presenter.restaurantsList, true, null, false);
    }

    public void showClearButton() {
        ((TextView) binding.plusSign).setVisibility(View.VISIBLE);
    }

    /**
     * The first row is the list's header, so the restaurants follow a header entry.
     */
    @Override
    public void showRestaurantList(List<Restaurant> restaurants, boolean userTriggered, String prevSearch, boolean showSortResults) {
        hideLoading();
        List<Restaurant> rows = new ArrayList<>();
        rows.add(new Restaurant());
        if (restaurants != null) {
            rows.addAll(restaurants);
        }
        // the count, then on the filter path the sort ("  •  " and its name, none for no sort)
        String header = Utils.getString(this, R.string.menuCard_restaurantsFound, restaurants != null ? restaurants.size() : 0)
                + (showSortResults ? presenter.displaySortBy(prevSearch, true) : "");
        adapter = new MenuCardAdapter(this, fontProvider, this, rows, getIntent().getBooleanExtra("FromArchive", false),
                hotelColor(), presenter.booking != null ? presenter.booking.getCardStatus() : null, presenter.booking, header);
        ((AgRecyclerView) binding.roomFeaturesLayout).setAdapter(adapter);
        if (showSortResults) {
            showClearButton();
        }
    }

    /**
     * The restaurant is stored under its id for the info screen.
     */
    @Override
    public void showRestaurantInfo(Restaurant restaurant, String distance) {
        menuCardDb.storeRestaurant(restaurant, restaurant.getId());
        Bundle arguments = hotelArguments();
        arguments.putString("RestaurantKey", restaurant.getId());
        arguments.putString("Distance", distance);
        arguments.putString("BookingId", getIntent().getStringExtra("BookingId"));
        showOver(new RestaurantInfoFragment(), arguments);
    }

    @Override
    public void setupView(String passedDetails) {
        setSearchText(passedDetails);
    }

    @Override
    public void setSearchText(String text) {
        if (!TextHelpers.isBlank(text)) {
            binding.availabilityTextView.setText(text);
        }
    }

    @Override
    public void showError() {
        hideLoading();
        showError(Utils.getString(this, R.string.common_generalErrorMessage));
    }

    @Override
    public void showLoading() {
        ((ProgressBar) binding.priceText).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ((ProgressBar) binding.priceText).setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}

/*
 * Runs the destination search screen: it binds the layout, wires the presenter and stores by hand
 * from the application's Dagger component, and lists the user's recent searches until two
 * characters are typed. Longer text sends an autocomplete request 600 ms after the last keystroke,
 * and result lists arrive through UpdateList or clickedSeeMore, which also animate the panel shown
 * for empty results. Picking a prediction in prepareSearch logs a metric, sets the sort order and
 * stores the filter, selection and history, then the host activity decides whether coordinates are
 * fetched or the place is posted on the EventBus.
 */
package ag.app.android.View.BookAStay.FindDestination;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookAStayDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Control.Preferences;
import ag.app.android.Control.ProminentDisclosure.ProminentDisclosureHelper;
import ag.app.android.Event.AutoCompleteSearchResult;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.BookAStayFilter;
import ag.app.android.Model.BookAStay.Prediction;
import ag.app.android.Model.BookAStay.RankRequest;
import ag.app.android.Model.Hotel.Hotel;
import ag.app.android.Model.Map.LocationSearchPlace;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.BookAStay.ChooseProperty.ChoosePropertyFilter;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.MenuCard.MenuCardActivity;
import ag.app.android.View.Navigation.NavigationDrawerActivity;
import ag.app.android.aeroguest.databinding.StarterSignupActivityBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as the presenter's view and as the adapter's listener, so row taps come back through
 * onPlaceClick and onShowMoreClick.
 */
public class FindDestinationFragment extends BaseFragment implements FindDestinationView, AutocompleteSearchAdapter.BookAStayAutoCompleteListener {
    @Inject
    public FontProvider fontProvider;
    @Inject
    public Context context;
    @Inject
    public BookAStayDb bookAStayDb;
    @Inject
    public AGLogger logger;
    @Inject
    public FindDestinationPresenter presenter;
    /**
     * Built in onCreateView and read by every handler and by both animation listeners; it stays
     * null until onCreateView has found all required views.
     */
    public StarterSignupActivityBinding binding;
    @Inject
    public Preferences preferences;
    @Inject
    public HotelDb hotelDb;
    @Inject
    public ProminentDisclosureHelper prominentDisclosureHelper;
    /**
     * Holds the adapter created in setupAdapter; UpdateList, clickedSeeMore and the text watcher
     * swap its list in place when it exists.
     */
    public AutocompleteSearchAdapter autocompleteSearchAdapter;
    public LocationManager manager;
    /**
     * The show and hide animations play on navBar; the move-up and move-down animations are
     * started on signUpFramelayout by the matching listeners, so both views move together.
     */
    public Animation showNoResultsAnimation;
    public Animation hideNoResultsAnimation;
    public Animation moveLocationAnimationUp;
    public Animation moveLocationAnimationDown;
    /**
     * Every Timer made by newSearchTimer is kept here so onDestroyView can cancel pending
     * searches; the text watcher removes a timer when it replaces it.
     */
    private final List<Timer> searchTimers = new ArrayList<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view itself.
        final View view = inflater.inflate(R.layout.find_destination_fragment, container, false);
        // Bind each required child view; a missing one is reported by its resource name.
        int missingId = R.id.buttons_layout;
        final ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.buttons_layout);
        if (buttonsLayout != null) {
            missingId = R.id.clear_search_btn;
            final LinearLayout clearSearchBtn = (LinearLayout) ViewBindings.findChildViewById(view, R.id.clear_search_btn);
            if (clearSearchBtn != null) {
                missingId = R.id.dashBar;
                final View dashBar = ViewBindings.findChildViewById(view, R.id.dashBar);
                if (dashBar != null) {
                    // The root view itself is cast and passed twice to the binding constructor,
                    // once as root and once as a child slot.
                    final ConstraintLayout rootLayout = (ConstraintLayout) view;
                    missingId = R.id.find_destination_loader;
                    final ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(view, R.id.find_destination_loader);
                    if (loader != null) {
                        missingId = R.id.list_search;
                        final AgRecyclerView listSearch = (AgRecyclerView) ViewBindings.findChildViewById(view, R.id.list_search);
                        if (listSearch != null) {
                            missingId = R.id.no_results_text;
                            final ConstraintLayout noResultsText = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.no_results_text);
                            if (noResultsText != null) {
                                missingId = R.id.parent;
                                final ConstraintLayout parent = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.parent);
                                if (parent != null) {
                                    missingId = R.id.search_bar_edit_text;
                                    final EditText searchBarEditText = (EditText) ViewBindings.findChildViewById(view, R.id.search_bar_edit_text);
                                    if (searchBarEditText != null) {
                                        missingId = R.id.search_hotel_location;
                                        final ConstraintLayout searchHotelLocation = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.search_hotel_location);
                                        if (searchHotelLocation != null) {
                                            missingId = R.id.search_hotel_location_type_image;
                                            final ImageView searchHotelLocationTypeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.search_hotel_location_type_image);
                                            if (searchHotelLocationTypeImage != null) {
                                                missingId = R.id.search_my_location_description;
                                                final TextView searchMyLocationDescription = (TextView) ViewBindings.findChildViewById(view, R.id.search_my_location_description);
                                                if (searchMyLocationDescription != null) {
                                                    missingId = R.id.search_my_location_layout;
                                                    final ConstraintLayout searchMyLocationLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.search_my_location_layout);
                                                    if (searchMyLocationLayout != null) {
                                                        missingId = R.id.search_my_location_type_image;
                                                        final ImageView searchMyLocationTypeImage = (ImageView) ViewBindings.findChildViewById(view, R.id.search_my_location_type_image);
                                                        if (searchMyLocationTypeImage != null) {
                                                            missingId = R.id.top_bar_search_layout;
                                                            final CardView topBarSearchLayout = (CardView) ViewBindings.findChildViewById(view, R.id.top_bar_search_layout);
                                                            if (topBarSearchLayout != null) {
                                                                // Reached only when every lookup succeeded, so
                                                                // setupView can read any binding field.
                                                                binding = new StarterSignupActivityBinding(rootLayout, buttonsLayout, clearSearchBtn, dashBar, rootLayout, loader, listSearch, noResultsText, parent, searchBarEditText, searchHotelLocation, searchHotelLocationTypeImage, searchMyLocationDescription, searchMyLocationLayout, searchMyLocationTypeImage, topBarSearchLayout);
                                                                return setupView();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; missingId still holds the ID that failed,
        // e.g. list_search when the loader was found but the list was not.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private View setupView() {
        // Dependencies are read directly from the application's DaggerIApplicationsComponent; the
        // casts throw ClassCastException if the application or its component is of another type.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;
        preferences = component.preferences();
        context = component.providesContextProvider.get();
        logger = component.providesLoggerProvider.get();
        fontProvider = component.fontProvider.get();
        hotelDb = component.hotelDbProvider.get();
        // The presenter is built by hand and given its API, logger and context before attachView,
        // since handlers below call presenter.bookAStayApi directly.
        final FindDestinationPresenter findDestinationPresenter = new FindDestinationPresenter();
        findDestinationPresenter.bookAStayApi = component.providesBookAStayApiProvider.get();
        findDestinationPresenter.logger = component.providesLoggerProvider.get();
        findDestinationPresenter.context = component.providesContextProvider.get();
        presenter = findDestinationPresenter;
        bookAStayDb = component.bookAStayDbProvider.get();
        prominentDisclosureHelper = component.prominentDisclosureHelper();
        prominentDisclosureHelper.parent = this;
        fontProvider.setFont(binding.headerText, "Poppins-Regular");
        manager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
        // From here the presenter can call back into this fragment as its FindDestinationView.
        presenter.attachView(this);

        ((CardView) binding.facebookButton).setOnClickListener(v -> Utils.showKeyboard((EditText) binding.socialMediaOptionsLayout, getContext()));

        // Loaded once per view; the show and move-down animations come from the same resource but
        // are separate Animation objects, so each can run on its own view.
        showNoResultsAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_in_from_top);
        hideNoResultsAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.pushed_out_top);
        moveLocationAnimationUp = AnimationUtils.loadAnimation(getActivity(), R.anim.follow_out_to_top);
        moveLocationAnimationDown = AnimationUtils.loadAnimation(getActivity(), R.anim.push_in_from_top);

        // The listeners move signUpFramelayout and toggle navBar visibility, which is the state
        // UpdateList checks before starting either animation.
        hideNoResultsAnimation.setAnimationListener(new HideResultsAnimationListener(this));
        showNoResultsAnimation.setAnimationListener(new ShowResultsAnimationListener(this));
        final FragmentActivity activity = getActivity();

        ((AgRecyclerView) binding.orSignUpText).setLayoutManager(new LinearLayoutManager(context));
        fontProvider.setFont((EditText) binding.socialMediaOptionsLayout, "Poppins-Regular");
        // The host activity decides the layout and which history is read: NavigationDrawerActivity
        // hides signUpFieldsComponent and uses the book-a-stay history, MenuCardActivity shows it
        // and uses the menu card history. For any other host no adapter, text watcher or
        // page-loaded metric is set up, since all three come from setupAdapter.
        if (activity instanceof NavigationDrawerActivity) {
            ((ConstraintLayout) binding.signUpFieldsComponent).setVisibility(View.GONE);
            ((EditText) binding.socialMediaOptionsLayout).requestFocus();
            // Empty when the user has no stored searches, in which case setupAdapter adds no
            // headers.
            final ArrayList<Prediction> listToSet = getRecentBookAStaySearchItems();
            setupAdapter(listToSet);
            ((AgRecyclerView) binding.orSignUpText).scheduleLayoutAnimation();
        } else if (activity instanceof MenuCardActivity) {
            ((ConstraintLayout) binding.signUpFieldsComponent).setVisibility(View.VISIBLE);
            ((EditText) binding.socialMediaOptionsLayout).requestFocus();
            // A null or empty history becomes a fresh empty list, so setupAdapter never receives
            // null.
            final ArrayList<Prediction> recentSearches = readRecentSearches("RecentSearchedMenuCardResults", preferences.getCurrentUser().getUserId());
            final ArrayList<Prediction> listToSet = recentSearches != null && recentSearches.size() >= 1
                    ? new ArrayList<Prediction>() {{
                        addAll(recentSearches);
                        ((AgRecyclerView) binding.orSignUpText).scheduleLayoutAnimation();
                    }}
                    : new ArrayList<Prediction>();
            setupAdapter(listToSet);
        }

        // Clearing the text makes afterTextChanged hide signUpBox and onTextChanged fall back to
        // the recent-search list, since the length drops below two.
        binding.signUpBox.setOnClickListener(v -> ((EditText) binding.socialMediaOptionsLayout).setText(""));

        ((ConstraintLayout) binding.signUpFieldsComponent).setOnClickListener(v -> ((EditText) binding.socialMediaOptionsLayout).setText(getHotelAddress()));
        ((ConstraintLayout) binding.signUpFramelayout).setOnClickListener(v -> {
            // Logs the around-location tap, then starts the lookup, which disables this control
            // until hideLoading runs.
            logger.withMetricI(new AroundLocationMetrics(this));
            getUserLocation();
        });
        return binding.getRoot();
    }

    @Override
    public void ShowError(final String message) {
        // Errors also clear the location loader and re-enable the location control, so a failed
        // lookup does not leave it disabled.
        super.showError(message);
        hideLoading();
    }

    @Override
    public void UpdateList(final List<Prediction> locationSearchList) {

        // With an adapter present its list is replaced and redrawn; otherwise a new adapter is
        // created around the list.
        if (autocompleteSearchAdapter != null) {
            autocompleteSearchAdapter.locationSearchList = locationSearchList;
            autocompleteSearchAdapter.notifyDataSetChanged();
        } else
            autocompleteSearchAdapter = new AutocompleteSearchAdapter(getContext(), fontProvider, locationSearchList, this);

        // The hide animation starts only while navBar is VISIBLE and the show animation only while
        // it is GONE, so repeated results of the same emptiness don't restart it; e.g. two
        // non-empty lists in a row run hide once, after which its end listener has set navBar
        // GONE.
        if (locationSearchList.size() != 0) {
            if (((ConstraintLayout) binding.navBar).getVisibility() == View.VISIBLE)
                ((ConstraintLayout) binding.navBar).startAnimation(hideNoResultsAnimation);
        } else {
            if (((ConstraintLayout) binding.navBar).getVisibility() == View.GONE) {
                ((ConstraintLayout) binding.navBar).startAnimation(showNoResultsAnimation);
            }
        }
        ((AgRecyclerView) binding.orSignUpText).scheduleLayoutAnimation();
    }

    /**
     * Same list swap and panel handling as UpdateList, but the list's layout animation is not
     * scheduled, so expanded results appear without the entry animation.
     */
    @Override
    public void clickedSeeMore(final List<Prediction> locationSearchList) {
        if (autocompleteSearchAdapter != null) {
            autocompleteSearchAdapter.locationSearchList = locationSearchList;
            autocompleteSearchAdapter.notifyDataSetChanged();
        } else
            autocompleteSearchAdapter = new AutocompleteSearchAdapter(getContext(), fontProvider, locationSearchList, this);
        if (locationSearchList.size() != 0) {
            if (((ConstraintLayout) binding.navBar).getVisibility() == View.VISIBLE)
                ((ConstraintLayout) binding.navBar).startAnimation(hideNoResultsAnimation);
        } else {
            if (((ConstraintLayout) binding.navBar).getVisibility() == View.GONE) {
                ((ConstraintLayout) binding.navBar).startAnimation(showNoResultsAnimation);
            }
        }
    }

    @Override
    public void fireSearchEvent(final LocationSearchPlace locationSearchPlace) {
        // fromUserLocation travels with the place so subscribers can tell a device-location search
        // apart; the back press then leaves this screen.
        EventBus.getDefault().post(new AutoCompleteSearchResult(locationSearchPlace, presenter.fromUserLocation));
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public String getHotelAddress() {

        // Without arguments the lookup uses an empty id; a missing hotel yields an empty string,
        // which the click handler writes into the search field.
        String hotelId = getArguments() != null ? getArguments().getString("HotelIdKey") : "";
        Hotel hotel = hotelDb.getHotel(hotelId);
        if (hotel != null) {
            // City, street name and street number joined by single spaces, e.g. Springfield, Main
            // Street and 10 give "Springfield Main Street 10".
            return hotel.getAddress().getCity() + " " + hotel.getAddress().getStreetName() + " " + hotel.getAddress().getStreetNumber();
        } else {
            return "";
        }
    }

    public final ArrayList<Prediction> getRecentBookAStaySearchItems() {
        // History is stored per user, under the key prefix followed by the user id.
        ArrayList<Prediction> recentModifiedSearchItems = readRecentSearches("RecentSearchedACBookAStayResults", preferences.getCurrentUser().getUserId());

        // A null or empty history gives a new empty list, so the result is never null.
        if (recentModifiedSearchItems != null && recentModifiedSearchItems.size() >= 1) {
            ArrayList<Prediction> recentSearchItems;
            recentSearchItems = recentModifiedSearchItems;
            // The copy is an anonymous list whose initializer also schedules the list's layout
            // animation, so refreshing with it animates the rows.
            return new ArrayList<Prediction>() {{
                addAll(recentSearchItems);
                ((AgRecyclerView) binding.orSignUpText).scheduleLayoutAnimation();
            }};
        } else
            return new ArrayList<>();
    }

    private ArrayList<Prediction> readRecentSearches(final String key, final String userId) {
        // The key is the prefix followed by the user id, e.g. "RecentSearchedMenuCardResults" plus
        // "42"; null is the default when nothing is stored.
        final String json = preferences.sharedPreferences.getString(key + userId, null);
        final Type type = new TypeToken<ArrayList<Prediction>>() {}.getType();
        // Gson returns null for a null JSON string, so with no stored history this method returns
        // null and callers must check for it.
        ArrayList<Prediction> recentSearches = preferences.gson.fromJson(json, type);
        if (json != null) {
            // Entries with neither an id nor a description are skipped.
            final ArrayList<Prediction> validSearches = new ArrayList<>();
            for (Prediction prediction : recentSearches) {
                if (prediction.getId() == null && prediction.getDescription() == null) {
                    continue;
                }
                validSearches.add(prediction);
            }
            recentSearches = validSearches;
        }
        return recentSearches;
    }

    /**
     * Puts the picked prediction at the front of the user's history under key plus userId and
     * writes the whole list back as JSON.
     */
    private void saveRecentSearch(final String key, final String userId, final Prediction prediction) {
        ArrayList<Prediction> recentSearches = new ArrayList<>();
        final String json = preferences.sharedPreferences.getString(key + userId, null);
        // With no stored history the list holds only this prediction.
        if (json != null) {
            final Type type = new TypeToken<ArrayList<Prediction>>() {}.getType();
            recentSearches = preferences.gson.fromJson(json, type);
            // At most six recent searches are kept.
            if (recentSearches.size() >= 6) {
                // Index 5 is dropped before the duplicate check, so six stored entries become five
                // plus the new one at index 0, and become five when the picked place is already
                // present.
                recentSearches.remove(5);
            }
            // Duplicates are matched by place id; a place already stored keeps its position
            // instead of moving to the front.
            if (!Prediction.listContainsPlaceId(recentSearches, prediction.getId())) {
                recentSearches.add(0, prediction);
            }
        } else {
            recentSearches.add(0, prediction);
        }
        // apply() writes asynchronously and the full list is re-serialized each time.
        preferences.sharedPreferences.edit().putString(key + userId, preferences.gson.toJson(recentSearches)).apply();
    }

    /**
     * Any exception from the lookup falls into the catch below and is shown as the same
     * location-denied error as a null location.
     */
    @SuppressLint("MissingPermission")
    public void getUserLocation() {
        try {
            // The loader is shown and the location control disabled so repeated taps can't start
            // parallel lookups; hideLoading reverses both.
            binding.facebookButtonLoader.setVisibility(View.VISIBLE);
            ((ConstraintLayout) binding.signUpFramelayout).setEnabled(false);
            // A null location is treated the same as a denial.
            final Location location = Utils.getCurrentUserLocation(getContext());
            if (location != null) {
                final double latitude = location.getLatitude();
                final double longitude = location.getLongitude();
                // The request runs asynchronously with the presenter and coordinates handed to its
                // callback; nothing on this path hides the loader on success.
                presenter.bookAStayApi.getAroundLocation(latitude, longitude)
                        .enqueue(new FindDestinationPresenterAroundLocationCallback(presenter, latitude, longitude));
            } else {
                hideLoading();
                showError(Utils.getString(getContext(), R.string.bookAStay_locationDenied));
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            showError(Utils.getString(getContext(), R.string.bookAStay_locationDenied));
        }
    }

    /**
     * Undoes the loading state set in getUserLocation; both error methods call it.
     */
    public void hideLoading() {
        binding.facebookButtonLoader.setVisibility(View.INVISIBLE);
        ((ConstraintLayout) binding.signUpFramelayout).setEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

        // Only the first permission and result are checked; a granted fine-location permission
        // retries the lookup, while a denial does nothing here.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissions[0].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    binding.facebookButtonLoader.setVisibility(View.VISIBLE);
                    ((ConstraintLayout) binding.signUpFramelayout).setEnabled(false);
                    getUserLocation();
                }
            }
        }
    }


    @Override
    public void showError(final String message) {
        super.showError(message);
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        // Cancelling each pending timer keeps debounced searches from running after the view and
        // binding are gone.
        for (Timer searchTimer : searchTimers) {
            searchTimer.cancel();
        }
        searchTimers.clear();
        super.onDestroyView();
    }

    private Timer newSearchTimer() {
        // A fresh Timer is needed for every debounce because a cancelled Timer can't schedule new
        // tasks; each one holds a background thread until cancelled.
        final Timer searchTimer = new Timer();
        searchTimers.add(searchTimer);
        return searchTimer;
    }

    @Override
    public void onDestroy() {
        // Closes the keyboard that onResume opened on the search field.
        Utils.hideKeyboard(getActivity());
        super.onDestroy();
    }

    @Override
    public void onPlaceClick(Prediction place) {
        // Row taps carry no coordinates; latLng is copied into the place only when
        // presenter.fromUserLocation is set.
        prepareSearch(place, null);
    }

    @Override
    public void onShowMoreClick(String placeText) {
        // The tapped text is compared with the formatted "see more" strings for hotels and for
        // hotel groups to choose which counter to raise; text matching neither still sends the
        // request below.
        final Context presenterContext = presenter.context;
        if (placeText.equals(Utils.getString(presenterContext, R.string.bookAStay_search_SeeMore,
                Utils.getString(presenterContext, R.string.bookAStay_search_hotels)))) {
            presenter.amountSeeMoreHotelsPressed++;
        } else if (placeText.equals(Utils.getString(presenterContext, R.string.bookAStay_search_SeeMore,
                Utils.getString(presenterContext, R.string.bookAStay_search_hotelGroup)))) {
            presenter.amountSeeMoreOrganizationsPressed++;
        }
        // Repeats the last query in presenter.storedValue with the current session token, passing
        // true where typed searches pass false.
        final String storedValue = presenter.storedValue;
        presenter.bookAStayApi.getAutoCompletePrediction(storedValue, presenter.sessionToken)
                .enqueue(new FindDestinationPresenterAutoCompleteCallback(presenter, storedValue, true));
    }

    @Override
    public void onResume() {
        Utils.showKeyboard((EditText) binding.socialMediaOptionsLayout, getContext());
        super.onResume();
    }

    @Override
    public void prepareSearch(Prediction predictionResponse, LatLng latLng) {
        // The session token is saved as JSON under "SearchToken" before any request is made.
        preferences.sharedPreferences.edit().putString("SearchToken", preferences.gson.toJson(presenter.sessionToken)).apply();

        // Only AgPartner predictions send a rank request; it runs asynchronously and nothing below
        // waits for it.
        if (predictionResponse.getPredictionGroupType() != null && predictionResponse.getPredictionGroupType().equals(Prediction.PredictionGroupType.AgPartner.toString()))
            presenter.bookAStayApi.postSearchRank(new RankRequest(predictionResponse.getSearchInfo(), predictionResponse.getPredictionType(), predictionResponse.getId()))
                    .enqueue(new FindDestinationPresenterRankCallback(presenter));

        if (predictionResponse.getPredictionType() != null) {

            // valueOf needs the exact name of a PredictionType constant and throws
            // IllegalArgumentException otherwise; a constant without a case below logs no metric.
            final Prediction.PredictionType predictionType = Prediction.PredictionType.valueOf(predictionResponse.getPredictionType());
            switch (predictionType) {
                case Hotel:
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("BookAStayUserTappedHotelLocationSearch", 1);
                    }});
                    break;
                case Organization:
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("BookAStayUserTappedHotelGroupLocationSearch", 1);
                    }});
                    break;
                case Landmark:
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("BookAStayUserTappedLandmarkLocationSearch", 1);
                    }});
                    break;
                case Area:
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("BookAStayUserTappedCityLocationSearch", 1);
                    }});
                    break;
                case Airport:
                case TrainStation:
                case BusStation:
                    logger.withMetricI(new HashMap<String, Integer>() {{
                        put("BookAStayUserTappedTransportLocationSearch", 1);
                    }});
                    break;
            }

        }

        // Sort order depends on the source: device-location searches use DistanceFromLocation,
        // Organization predictions PriceLowToHigh, and all others DistanceFromCenter; e.g. a typed
        // Hotel search gets DistanceFromCenter.
        ChoosePropertyFilter filter = bookAStayDb.getFilter();

        if (presenter.fromUserLocation)
            filter.setSortBy("DistanceFromLocation");
        else {
            if (Prediction.PredictionType.Organization.name().equals(predictionResponse.getPredictionType()))
                filter.setSortBy("PriceLowToHigh");
            else
                filter.setSortBy("DistanceFromCenter");
        }

        // The filter is written back under "Filter" so later reads see the new sort order.
        bookAStayDb.db.putData("Filter", filter);
        final LocationSearchPlace place = new LocationSearchPlace(predictionResponse.getId(), predictionResponse.getDescription(), predictionResponse.getPredictionGroupType(), predictionResponse.getPredictionType());

        // Only device-location searches get the MyLocationItemType marker and coordinates; other
        // places carry no LatLng.
        if (presenter.fromUserLocation) {
            place.setItemType("MyLocationItemType");
            place.setLatLng(latLng);
        }
        Utils.hideKeyboard(getActivity());

        final String userId = preferences.getCurrentUser().getUserId();
        // Records place, prediction and session token as the user's selected filter before the
        // host-specific step.
        updateSelectedFilter(place, predictionResponse, userId);

        final FragmentActivity activity = getActivity();
        // Menu card hosts save to their own history and request coordinates, whose callback
        // receives the place; navigation drawer hosts save to the book-a-stay history and post the
        // place at once. Other hosts get neither step.
        if (activity instanceof MenuCardActivity) {
            saveRecentSearch("RecentSearchedMenuCardResults", userId, predictionResponse);
            presenter.bookAStayApi.getPredictionCoordinates(predictionResponse.getId(), predictionResponse.getPredictionGroupType(), predictionResponse.getPredictionType(), null)
                    .enqueue(new FindDestinationPresenterCoordinatesCallback(presenter, place));
        } else if (activity instanceof NavigationDrawerActivity) {
            saveRecentSearch("RecentSearchedACBookAStayResults", userId, predictionResponse);
            fireSearchEvent(place);
        }
    }

    /**
     * Keeps the user's other filter settings and replaces only the location fields and token; a
     * user without a stored filter starts from a new BookAStayFilter.
     */
    private void updateSelectedFilter(final LocationSearchPlace locationSearchPlace, final Prediction predictionResponse, final String userId) {
        BookAStayFilter currentFilter = preferences.getSelectedBookAStayFilter(userId);
        if (currentFilter == null)
            currentFilter = new BookAStayFilter();
        currentFilter.setLocationSearchPlace(locationSearchPlace);
        currentFilter.setPrediction(predictionResponse);
        currentFilter.setSessionToken(presenter.sessionToken);
        preferences.setSelectedBookAStayFilter(userId, currentFilter);
    }

    /**
     * Changes the given list in place: each entry is marked recent with an empty item type, the
     * first becomes LeadingItemType, a recent-searches header goes in at 0 and an empty header at
     * the end; e.g. three stored searches become five rows. The list must therefore be mutable.
     */
    public final void setupAdapter(final List<Prediction> preditionList) {
        if (!Utils.isCollectionEmpty(preditionList)) {
            for (Prediction recentItem : preditionList) {
                recentItem.setItemType("");
                recentItem.setRecent(true);
            }
            preditionList.get(0).setItemType("LeadingItemType");
            preditionList.add(0, new Prediction("HeaderItemType", Utils.getString(getContext(), R.string.bookAStay_recentSearches)));
            preditionList.add(preditionList.size(), new Prediction("HeaderItemType", ""));
            // signUpBox is shown with the recent searches, and the cursor moves to the end of any
            // text already in the field.
            binding.signUpBox.setVisibility(View.VISIBLE);

            final EditText searchEditText = (EditText) binding.socialMediaOptionsLayout;
            searchEditText.setSelection(searchEditText.getText().length());
        }

        // A new adapter replaces any earlier one, and the listeners below are added each time this
        // method runs; setupView calls it once.
        autocompleteSearchAdapter = new AutocompleteSearchAdapter(getContext(), fontProvider, preditionList, this);
        ((AgRecyclerView) binding.orSignUpText).setAdapter(autocompleteSearchAdapter);
        ((AgRecyclerView) binding.orSignUpText).setItemViewCacheSize(8);
        ((AgRecyclerView) binding.orSignUpText).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {

            }

            // Starting a drag hides the keyboard so it does not cover the list.
            @Override
            public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (getActivity() != null)
                        Utils.hideKeyboard(getActivity());
                }
            }
        });

        ((EditText) binding.socialMediaOptionsLayout).addTextChangedListener(new TextWatcher() {
            // The watcher's first timer is made when the watcher is created and is registered for
            // cleanup like every later one.
            public Timer timer = newSearchTimer();


            @Override
            public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence text, final int start, final int before, final int count) {

                // Below two characters the list falls back to the user's history, built with the
                // same markers and headers as setupAdapter; with no history or no adapter the
                // current rows stay.
                if (text.length() < 2) {
                    final ArrayList<Prediction> recentSearchList = getActivity() instanceof MenuCardActivity
                            ? readRecentSearches("RecentSearchedMenuCardResults", preferences.getCurrentUser().getUserId())
                            : getRecentBookAStaySearchItems();
                    if (!Utils.isCollectionEmpty(recentSearchList) && autocompleteSearchAdapter != null) {

                        for (Prediction recentItem : recentSearchList) {
                            recentItem.setItemType("");
                            recentItem.setRecent(true);
                        }

                        recentSearchList.get(0).setItemType("LeadingItemType");
                        recentSearchList.add(0, new Prediction("HeaderItemType", Utils.getString(getContext(), R.string.bookAStay_recentSearches)));
                        recentSearchList.add(recentSearchList.size(), new Prediction("HeaderItemType", ""));
                        if (recentSearchList.size() > 0) {
                            autocompleteSearchAdapter.locationSearchList = recentSearchList;
                            autocompleteSearchAdapter.notifyDataSetChanged();
                            ((AgRecyclerView) binding.orSignUpText).scheduleLayoutAnimation();
                        }
                    }
                }

                // Every keystroke at two or more characters cancels the pending timer and
                // schedules a new one, so only text left unchanged for 600 ms sends a request;
                // e.g. typing "par" quickly schedules three timers but only the last fires.
                if (text.length() >= 2) {
                    timer.cancel();
                    // Removing the replaced timer keeps searchTimers from growing with every
                    // keystroke.
                    searchTimers.remove(timer);
                    timer = newSearchTimer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    // Handed back to the UI thread, where the text and the see-more
                                    // counters are also used. Both see-more counters are reset
                                    // for every typed query.
                                    ((EditText) binding.socialMediaOptionsLayout).post(() -> {
                                        final FindDestinationPresenter searchPresenter = presenter;
                                        searchPresenter.amountSeeMoreOrganizationsPressed = 0;
                                        searchPresenter.amountSeeMoreHotelsPressed = 0;
                                        // The same query string goes to the request and to its
                                        // callback, with false marking a typed search.
                                        final String query = text.toString();
                                        searchPresenter.bookAStayApi.getAutoCompletePrediction(query, searchPresenter.sessionToken)
                                                .enqueue(new FindDestinationPresenterAutoCompleteCallback(searchPresenter, query, false));
                                    });
                                }
                            },
                            600
                    );
                } else {
                    Log.e("", "NOT CONNECTED");
                }
            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The clear control is visible only while the field has text.
                if (editable.length() > 0) {
                    binding.signUpBox.setVisibility(View.VISIBLE);
                } else {
                    binding.signUpBox.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Logged each time setupAdapter runs, after the list and listeners are in place.
        logger.withMetricI(new HashMap<String, Integer>() {{
            put("BookAStay_FindDestination_PageLoaded", 1);
        }});
    }
}

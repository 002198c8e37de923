/*
 * Shows restaurants near the stored coordinates as map pins, with a detail card for the tapped
 * pin. onCreateView inflates the layout, reusing a static view. It wires the presenter by hand
 * from the application component, shows loading and, when coordinates exist, sends a restaurant
 * request whose callback receives the presenter. onResume requests the map asynchronously.
 * onMapReady stores the map, centres it, installs click listeners and draws any restaurants that
 * showRestaurants had to buffer while the map was null. Only one pin is highlighted at a time,
 * tracked in pastClickedMarker, and each lifecycle call must be forwarded to the MapView.
 */
package ag.app.android.View.MenuCard.Map;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Control.Database.MenuCardDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.BookAStay.Coordinates;
import ag.app.android.Model.MenuCard.Restaurant;
import ag.app.android.R;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.RestaurantItem;
import ag.app.android.View.Loyalty.MapClickAndScrollListener;
import ag.app.android.View.Map.ClickActionListener;
import ag.app.android.aeroguest.databinding.AgButtonBinding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class MenuCardMapFragment extends BaseFragment implements OnMapReadyCallback,
        MenuCardMapView,
        GoogleMap.OnMapLoadedCallback {
    /**
     * Shared by all instances and kept across view recreation; onCreateView detaches it from its
     * old parent before replacing it, and onDestroyView clears it.
     */
    @SuppressLint("StaticFieldLeak")
    public static View view;
    public AgButtonBinding binding;
    public GoogleMap map;
    public UiSettings uiSettings;
    @Inject
    public MenuCardMapPresenter presenter;
    @Inject
    public Context context;
    /**
     * The pin currently drawn highlighted; resetMarker puts it back to the normal icon on the next
     * tap and on every resume.
     */
    public Marker pastClickedMarker;
    @Inject
    public AGLogger logger;
    /**
     * Restaurants delivered before the map exists; onMapReady consumes them once and sets this
     * back to null.
     */
    private List<Restaurant> pendingRestaurants;

    /**
     * Registered in onMapReady, but nothing is done once tiles finish loading.
     */
    @Override
    public void onMapLoaded() {

    }

    /**
     * The progress bar is held in binding.buttonTopLayout.
     */
    @Override
    public void hideLoading() {
        ((ProgressBar) binding.buttonTopLayout).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A view can have only one parent, so re-adding the retained view without removing it
        // first would throw IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // If inflation throws InflateException, binding and view keep whatever values they held
        // before.
        try {
            binding = AgButtonBinding.inflateMapFragment(inflater, container, false);
            view = binding.getRoot_2();
        } catch (InflateException ignored) {
        }
        // Dependencies are taken straight from the component's providers, so the fragment must be
        // attached for getActivity to be non-null.
        AeroGuestApplication aeroGuestApplication = (AeroGuestApplication) getActivity().getApplication();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) aeroGuestApplication.component;
        context = component.providesContextProvider.get();

        // The presenter needs menuCardDb and serviceApi set before the request below, which reads
        // both through it.
        MenuCardMapPresenter menuCardMapPresenter = new MenuCardMapPresenter();
        menuCardMapPresenter.menuCardDb = component.menuCardDbProvider.get();
        menuCardMapPresenter.serviceApi = component.providesServiceApiProvider.get();
        menuCardMapPresenter.preferences = component.preferences();
        HotelDb hotelDb = component.hotelDbProvider.get();
        menuCardMapPresenter.logger = component.providesLoggerProvider.get();
        presenter = menuCardMapPresenter;
        FontProvider fontProvider = component.fontProvider.get();
        logger = component.providesLoggerProvider.get();
        component.preferences();
        MenuCardDb menuCardDb = component.menuCardDbProvider.get();
        // The map is still null here, so this only shows the progress bar.
        showLoading();
        // Must come before the isViewAttached check, otherwise no request is sent.
        presenter.attachView(this);
        ((RestaurantItem) binding.buttonIcon).setOnClickListener(new ClickActionListener(this));
        getContext();
        // Load the restaurants around the stored coordinates
        if (presenter.isViewAttached()) {
            // The request is sent only when coordinates are stored. MapRestaurantsCallback handles
            // the response.
            Coordinates coordinates = presenter.menuCardDb.getCoordinates();
            // Without stored coordinates no request is made, and the progress bar stays until
            // onMapReady hides it.
            if (coordinates != null) {
                double latitude = coordinates.getLatDouble();
                double longitude = coordinates.getLngDouble();
                // 350 is passed as given; the remaining nulls and false fill the other request
                // parameters.
                presenter.serviceApi.getRestaurants(latitude, longitude, 350, null, null, null, null, null, false)
                        .enqueue(new MapRestaurantsCallback(presenter));
            }
        }
        ((MapView) binding.buttonText).onCreate(savedInstanceState);
        // Returns the static view, which is the previous one if inflation failed.
        return view;
    }

    @Override
    public void onResume() {
        // getMapAsync runs on every resume, so onMapReady and its listener setup can run more than
        // once per view.
        super.onResume();
        ((MapView) binding.buttonText).getMapAsync(this);
        ((RestaurantItem) binding.buttonIcon).setVisibility(View.GONE);
        resetMarker(pastClickedMarker);

        // Forwards the resume to the MapView, as the Maps SDK requires.
        if (binding.buttonText != null) {
            ((MapView) binding.buttonText).onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.buttonText != null) {
            ((MapView) binding.buttonText).onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed first, then the presenter is detached so later callbacks see
        // isViewAttached as false.
        if (binding.buttonText != null) {
            ((MapView) binding.buttonText).onDestroy();
        }
        presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the static reference so the next onCreateView has no stale view to detach.
        view = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (binding.buttonText != null) {
            ((MapView) binding.buttonText).onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMapLoadedCallback(this);
        // The my-location layer is turned on only with ACCESS_FINE_LOCATION granted; enabling it
        // without the permission throws SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
        // Centres through the view interface at zoom 13 on the same stored coordinates used for
        // the request.
        if (presenter.isViewAttached()) {
            Coordinates coordinates = presenter.menuCardDb.getCoordinates();
            if (coordinates != null) {
                presenter.getView()
                        .zoomToUserPosition(new LatLng(coordinates.getLatDouble(), coordinates.getLngDouble()));
            }
        }
        uiSettings = map.getUiSettings();
        // The default my-location button and the map toolbar are hidden.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        map.setOnMapClickListener(new MapClickAndScrollListener(this));
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The previous pin is un-highlighted first; z-index 50 then draws this pin above
                // the others, which stay at 0.
                resetMarker(pastClickedMarker);
                marker.setZIndex(50);
                // An icon failure is only logged; the marker still becomes the selected one and
                // the card is shown.
                try {
                    marker.setIcon(presenter.bitmapDescriptorFromVector(getContext(),
                            R.drawable.ic_location_pin_gold));
                } catch (Exception e) {
                    logger.logE("Unable to set icon on marker: " + marker + " Error: " + e.getMessage());
                }
                // Remembered so the next tap or resume can restore it.
                pastClickedMarker = marker;
                ((RestaurantItem) binding.buttonIcon).setVisibility(View.VISIBLE);
                ((RestaurantItem) binding.buttonIcon).setRestaurantItem(getContext(), (Restaurant) marker.getTag(),
                        getArguments() != null && getArguments().getBoolean("BookingIsCheckedIn"),
                        getArguments() != null && getArguments().getBoolean("FromArchive"),
                        getArguments() != null ? getArguments().getString("HotelColor") : "");
                // Counts one HotelMapMarkerClicked metric per tap.
                logger.withMetricI(new HashMap<String, Integer>() {{
                    put("HotelMapMarkerClicked", 1);
                }});
                // Returning false keeps the map's default marker behaviour, which moves the camera
                // to the marker.
                return false;
            }
        });
        // The field is cleared before the call, so showRestaurants, now seeing a non-null map,
        // draws the list instead of buffering it again.
        if (pendingRestaurants != null) {
            List<Restaurant> restaurants = pendingRestaurants;
            pendingRestaurants = null;
            showRestaurants(restaurants);
        }
        // Runs whether or not restaurants were waiting, so the progress bar never outlives the
        // first map callback.
        hideLoading();
    }

    /**
     * The parameter shadows the field; null means no pin is selected and nothing happens.
     */
    public final void resetMarker(Marker pastClickedMarker) {
        if (pastClickedMarker != null) {
            try {
                pastClickedMarker.setIcon(presenter.bitmapDescriptorFromVector(getContext(),
                        R.drawable.ic_location_pin));
            } catch (Exception e) {
                logger.logE("Unable to set icon on marker on reset: " + pastClickedMarker + " Error: " + e.getMessage());
            }
            pastClickedMarker.setZIndex(0);
        }
    }

    /**
     * Errors only hide the progress bar; no message is shown.
     */
    @Override
    public void showError() {
        ((ProgressBar) binding.buttonTopLayout).setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Removes markers from earlier results before a new load.
        if (map != null) {
            map.clear();
        }
        ((ProgressBar) binding.buttonTopLayout).setVisibility(View.VISIBLE);
    }


    @Override
    public void showRestaurants(List<Restaurant> restaurants) {
        // Restaurants that arrive before onMapReady are kept and drawn once the map is ready.
        if (map == null) {
            // Only the latest list is kept; a second early delivery replaces the first.
            pendingRestaurants = restaurants;
        } else {
            LatLng latLng;
            for (Restaurant o : restaurants) {
                // Coordinates arrive as strings and are parsed here, outside the try, so only
                // marker creation and tagging failures are caught and logged per restaurant.
                latLng = new LatLng(Double.parseDouble(o.getLatitude()), Double.parseDouble(o.getLongitude()));
                try {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.icon(presenter.bitmapDescriptorFromVector(getContext(), R.drawable.ic_location_pin));
                    // The Restaurant is stored as the tag so the marker click handler can cast
                    // getTag back to it.
                    map.addMarker(markerOptions).setTag(o);
                } catch (Exception e) {
                    logger.logE("Unable to set tag on restaurant: " + o + " Error: " + e.getMessage());
                }
            }
            hideLoading();
        }
    }

    @Override
    public void zoomToUserPosition(LatLng loc) {
        // Fixed zoom 13; the map must already be set, which holds for the call made from
        // onMapReady.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 13));
    }
}

/*
 * Shows a Google map for one booking. onCreateView inflates the layout, takes the bookings store
 * and logger from the application's component, loads the booking named by the "BookingId"
 * argument, and asks the child SupportMapFragment for its map. When the map is ready, onMapReady
 * runs UtilsRunnable on the UI thread with this fragment and the map. Lifecycle and low-memory
 * callbacks are forwarded to the child map fragment once it has been found.
 */
package ag.app.android.View.Maps;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Logging.AGLogger;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.Utils.UtilsRunnable;
import ag.app.android.View.Base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;

import ag.app.android.Utils.Jobs;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.Objects;

import javax.inject.Inject;

public class MapsFragment extends BaseFragment implements OnMapReadyCallback {

    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public AGLogger logger;

    public Jobs binding;
    public SupportMapFragment mapFragment;
    public ReservationModel booking;
    public GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maps_fragment, container, false);
        Objects.requireNonNull(view, "rootView");
        // The layout's root must be a FragmentContainerView, or this cast throws
        // ClassCastException.
        FragmentContainerView rootView = (FragmentContainerView) view;
        binding = new Jobs(rootView, rootView);
        // The injected fields are filled here from the component's providers, so they are ready
        // before the booking lookup below. The fragment must be attached, since getActivity() is
        // dereferenced.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity()
                .getApplication()).component;
        bookingsDb = component.bookingsDbProvider.get();
        logger = component.providesLoggerProvider.get();
        // Without an arguments bundle, an empty id is passed to getBooking.
        String bookingId = getArguments() != null ? getArguments().getString("BookingId") : "";
        booking = bookingsDb.getBooking(bookingId);
        // The layout must declare a SupportMapFragment with id map, because the result is used
        // without a null check. Its map arrives later through onMapReady.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return (FragmentContainerView) binding.jobs;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapFragment != null) {
            mapFragment.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map callback is moved onto the UI thread before UtilsRunnable works with this
        // fragment and the map.
        getActivity().runOnUiThread(new UtilsRunnable(this, googleMap));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapFragment != null) {
            mapFragment.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapFragment != null) {
            mapFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        // On the way down the child is paused before this fragment calls super. This is the
        // reverse of onStart and onResume, where the child follows super.
        if (mapFragment != null) {
            mapFragment.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapFragment != null) {
            mapFragment.onStop();
        }
        super.onStop();
    }
}

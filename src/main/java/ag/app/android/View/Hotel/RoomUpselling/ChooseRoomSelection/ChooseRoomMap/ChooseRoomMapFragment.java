/*
 * Displays a hotel's rooms as markers on a Google map, with QuadaRix indoor data, so a guest can
 * pick a room by floor, filter or marker tap. onCreateView finds the views, builds the helpers and
 * presenter by hand from the application component, and loads the booking's upselling options from
 * BookingsDb. It then works out the venue position and colours, and collapses or expands from the
 * "ViewContextKey" argument. onViewCreated wires the buttons, stores the options back and requests
 * the map. onMapReady places the camera and starts QuadaRix; the first AVAILABLE location status
 * posts a ChooseRoomMapFragmentCallback to the UI thread. Floor clicks rebuild the presenter's
 * room list and the helper's markers before querying locations, and marker taps show either a room
 * card or a brief disclaimer.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;
import ag.app.android.View.Components.ChooseRoomItem;
import ag.app.android.View.Components.Disclaimer;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.ChooseRoomTransitionView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.FragmentExpandable;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomSelectionHelper;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomSelectionView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.FloorAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.Presenters.AllRoomSelectionPresenter;
import ag.app.android.View.Loyalty.CallbackDispatcher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cardinalcommerce.shared.cs.e.e;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.IconGenerator;
import com.quadarix.mapssdk.MPFilter;
import com.quadarix.mapssdk.MPLocationSourceOnStatusChangedListener;
import com.quadarix.mapssdk.MPLocationSourceStatus;
import com.quadarix.mapssdk.MPQuery;
import com.quadarix.mapssdk.QuadaRix;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomMapFragment extends BaseFragment implements ChooseRoomFilterSheetFragment.IChooseRoomFilterSheetFragment,
        ChooseRoomSelectionView, FloorAdapter.IFloorAdapter, GoogleMap.OnMarkerClickListener, FragmentExpandable {
    public static int $r8$clinit;
    /**
     * Holds the views found in onCreateView and stays null until then, so every method that
     * touches it relies on onCreateView having run first.
     */
    public e binding;

    /**
     * Although marked for injection, these five fields are assigned by hand in onCreateView: the
     * helpers and presenter are built there, and the database and font provider come from the
     * component's providers.
     */
    @Inject
    public BookingsDb bookingsDb;
    @Inject
    public ChooseRoomMapHelper chooseRoomMapHelper;
    @Inject
    public ChooseRoomSelectionHelper chooseRoomSelectionHelper;
    @Inject
    public FontProvider fontProvider;
    @Inject
    public AllRoomSelectionPresenter presenter;

    /**
     * Starts at (0, 0) and is replaced in onCreateView; onMapReady uses it as the first camera
     * target.
     */
    public LatLng VENUE_LAT_LNG = new LatLng(0, 0);

    public SupportMapFragment mapFragment;
    /**
     * Null until onMapReady; marker taps can only arrive after that, because the click listener is
     * set in the same callback.
     */
    public GoogleMap googleMap;

    /**
     * Set only by collapse and expand. It decides which view state the list button requests, and
     * whether a marker tap first asks the parent to expand (state 5).
     */
    public boolean isExpanded = false;

    @Override
    public void collapse() {
        isExpanded = false;
        setFeatureVisibility(View.GONE);
    }

    /**
     * The label depends on the parent's current child. If the parent is not a
     * ChooseRoomTransitionView, the cast throws and the catch falls back to the go-to-list label.
     */
    @Override
    public void expand() {
        isExpanded = true;
        try {
            if (((ChooseRoomTransitionView) getParentFragment()).getCurrentChildFragment() instanceof ChooseRoomOptionsFragment) {
                ((AgButton) binding.e).setButtonText(Utils.getString(getContext(), R.string.roomUpselling_goToOptions));
            } else {
                ((AgButton) binding.e).setButtonText(Utils.getString(getContext(), R.string.roomUpselling_goToList));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ((AgButton) binding.e).setButtonText(Utils.getString(getContext(), R.string.roomUpselling_goToList));
        }
        setFeatureVisibility(View.VISIBLE);
    }

    /**
     * Gives the same visibility to the side-scroller list, the button, the toggle and the card;
     * the map, the room card and the disclaimer are left alone.
     */
    public final void setFeatureVisibility(int visibility) {
        ((AgSideScrollerRecyclerView) binding.d).setVisibility(visibility);
        ((AgButton) binding.e).setVisibility(visibility);
        ((AGToggleButton) binding.h).setVisibility(visibility);
        ((CardView) binding.i).setVisibility(visibility);
    }

    /**
     * Null when there are no arguments. That in turn makes getBooking null and leaves both option
     * sets null in onCreateView.
     */
    public final String getBookingId() { return (this.getArguments() != null) ? this.getArguments().getString("BookingId") : null; }

    public final String getHotelColor() { return (this.getArguments() != null) ? this.getArguments().getString("ColorKey") : null; }

    /**
     * Queries the database on every call and caches nothing.
     */
    public final ReservationModel getBooking() { return (this.getBookingId() != null) ? this.bookingsDb.getBooking(this.getBookingId()) : null; }

    /**
     * Passed to the selection helper in setupList; setupList reads its floorList only when it is
     * non-null.
     */
    public FloorAdapter floorAdapter;

    /**
     * The message names the resource entry for the id, so a layout missing a view reports which
     * one.
     */
    private static NullPointerException missingView(View root, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.choose_room_map, container, false);
        // Each required child is checked in turn, and the first missing one throws before the
        // binding or any field is set.
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.bottom_layout);
        if (bottomLayout == null) throw missingView(root, R.id.bottom_layout);
        Disclaimer disclaimerCard = (Disclaimer) ViewBindings.findChildViewById(root, R.id.disclaimer_card);
        if (disclaimerCard == null) throw missingView(root, R.id.disclaimer_card);
        AgSideScrollerRecyclerView floorList = (AgSideScrollerRecyclerView) ViewBindings.findChildViewById(root, R.id.floor_list);
        if (floorList == null) throw missingView(root, R.id.floor_list);
        AgButton listViewButton = (AgButton) ViewBindings.findChildViewById(root, R.id.list_view_button);
        if (listViewButton == null) throw missingView(root, R.id.list_view_button);
        FrameLayout mapFrameLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.map_frame_layout);
        if (mapFrameLayout == null) throw missingView(root, R.id.map_frame_layout);
        ChooseRoomItem mapInfoWindowCard = (ChooseRoomItem) ViewBindings.findChildViewById(root, R.id.map_info_window_card);
        if (mapInfoWindowCard == null) throw missingView(root, R.id.map_info_window_card);
        AGToggleButton sortFilterToggle = (AGToggleButton) ViewBindings.findChildViewById(root, R.id.sort_filter_toggle);
        if (sortFilterToggle == null) throw missingView(root, R.id.sort_filter_toggle);
        CardView supportButton = (CardView) ViewBindings.findChildViewById(root, R.id.support_button);
        if (supportButton == null) throw missingView(root, R.id.support_button);
        ImageView supportIcon = (ImageView) ViewBindings.findChildViewById(root, R.id.support_icon);
        if (supportIcon == null) throw missingView(root, R.id.support_icon);
        binding = new e((FrameLayout) root, bottomLayout, disclaimerCard, floorList, listViewButton,
                mapFrameLayout, mapInfoWindowCard, sortFilterToggle, supportButton, supportIcon);

        // Casts to the generated component class to reach its providers directly.
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) this.getActivity().getApplication()).component;

        ChooseRoomSelectionHelper selectionHelper = new ChooseRoomSelectionHelper();
        selectionHelper.context = component.providesContextProvider.get();
        this.chooseRoomSelectionHelper = selectionHelper;
        ChooseRoomMapHelper mapHelper = new ChooseRoomMapHelper();
        mapHelper.context = component.providesContextProvider.get();
        this.chooseRoomMapHelper = mapHelper;
        this.bookingsDb = component.bookingsDbProvider.get();
        this.fontProvider = component.fontProvider.get();

        AllRoomSelectionPresenter roomSelectionPresenter = new AllRoomSelectionPresenter();
        roomSelectionPresenter.context = component.providesContextProvider.get();
        roomSelectionPresenter.hotelApi = component.providesHotelApiProvider.get();
        this.presenter = roomSelectionPresenter;

        // Attached before the option sets are loaded, so the presenter can call back into this
        // view.
        this.presenter.attachView(this);

        // Prepares the marker icons and layouts used on the map
        Context context = this.getContext();
        chooseRoomMapHelper.iconGenerator = new IconGenerator(context);
        chooseRoomMapHelper.myInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Four layouts are inflated with no parent: default, selected, large, and large selected.
        // They are the sources for the marker icons.
        chooseRoomMapHelper.defaultMarkerLayout = (LinearLayout) chooseRoomMapHelper.myInflater.inflate(R.layout.choose_room_map_marker, null, false);
        chooseRoomMapHelper.selectedMarkerLayout = (LinearLayout) chooseRoomMapHelper.myInflater.inflate(R.layout.choose_room_map_marker_selected, null, false);
        chooseRoomMapHelper.largeMarkerLayout = (LinearLayout) chooseRoomMapHelper.myInflater.inflate(R.layout.book_a_stay_map_marker_large, null, false);
        chooseRoomMapHelper.largeSelectedMarkerLayout = (LinearLayout) chooseRoomMapHelper.myInflater.inflate(R.layout.choose_room_map_marker_large_selected, null, false);

        // Both option sets are read from the database keyed by booking id, and both stay null when
        // there is no id.
        this.presenter.chooseRoomOptions = (getBookingId() != null) ? bookingsDb.getUpsellingModel(getBookingId()) : null;
        this.presenter.upgradeRoomOptions = (this.getBookingId() != null) ? this.bookingsDb.getUpsellingUpgrade(this.getBookingId()) : null;

        ((AGToggleButton) binding.h).setOnClickListener(view -> {
            // The toggle rebuilds the floor list and reselects the current floor; the feature list
            // is rebuilt only when it is empty.
            setupList();
        });

        // Venue position comes from the upgrade options' QuadaRix data when upgrade options
        // exist, otherwise from the choose-room options. Any exception, such as both option sets
        // or their QuadaRix data being null, falls back to the booking's own coordinates. With
        // no booking, the position stays at (0, 0).
        try {
            // When upgrade options exist, their QuadaRix data wins even if the choose-room options
            // also carry coordinates.
            this.VENUE_LAT_LNG = new LatLng((this.presenter.upgradeRoomOptions != null ? this.presenter.upgradeRoomOptions.getQuadaRix() : this.presenter.chooseRoomOptions.getQuadaRix()).getLatitude(),
                    (this.presenter.upgradeRoomOptions != null ? this.presenter.upgradeRoomOptions.getQuadaRix() : this.presenter.chooseRoomOptions.getQuadaRix()).getLongitude());
        } catch (Exception exception) {
            ReservationModel booking = this.getBooking();
            if (booking != null) this.VENUE_LAT_LNG = new LatLng(booking.getLatitude(), booking.getLongitude());
        }

        // An absent or malformed "ColorKey" makes Color.parseColor throw; the catch leaves the
        // default colours on both controls.
        try {
            ((AgButton) binding.e).setColor(Color.parseColor(this.getHotelColor()));
            ((AGToggleButton) binding.h).setColor(Color.parseColor(this.getHotelColor()));
        } catch (Exception e) { e.printStackTrace(); }

        // "ViewContextKey" must name a ViewContexts constant, because valueOf throws on null or
        // unknown names and nothing here catches it. Ordinal 0 collapses and ordinal 1 expands.
        // Any other ordinal leaves isExpanded false and the four controls at their layout
        // visibility.
        int viewContext = ChooseRoomCommons.ViewContexts.valueOf(getArguments() != null ? this.getArguments().getString("ViewContextKey") : null).ordinal();
        if (viewContext == 0) {
            this.collapse();
        } else if (viewContext == 1) {
            this.expand();
        }

        FrameLayout view = (FrameLayout) binding.a;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The support card and the room card both press back on the grandparent fragment's
        // activity. The list button maps expanded-with-options to state 6, expanded otherwise to
        // 4, and collapsed to 5.
        super.onViewCreated(view, savedInstanceState);

        ((CardView) binding.i).setOnClickListener(__ -> getParentFragment().getParentFragment().getActivity().onBackPressed());
        ((AgButton) binding.e).setOnClickListener(__ -> {
            if (this.isExpanded) {
                if (((ChooseRoomTransitionView) getParentFragment()).getCurrentChildFragment() instanceof ChooseRoomOptionsFragment) {
                    ((ChooseRoomTransitionView) getParentFragment()).setViewState(6);
                } else {
                    ((ChooseRoomTransitionView) getParentFragment()).setViewState(4);
                }
            } else {
                ((ChooseRoomTransitionView) getParentFragment()).setViewState(5);
            }
        });
        ((ChooseRoomItem) binding.g).setOnRoomClickedListener(room -> getParentFragment().getParentFragment().getActivity().onBackPressed());

        // Writes the presenter's floor filters, room options and upgrade options back under the
        // booking id. The room-options call requires the choose-room options to be non-null.
        bookingsDb.storeFloorModelList(this.presenter.getFloorFilters(), this.getBookingId());
        bookingsDb.storeFloorModelList(this.presenter.getFloorFilters(), this.getBookingId());
        bookingsDb.storeUpsellingListModel(this.presenter.chooseRoomOptions.getRoomOptions(), this.getBookingId());
        bookingsDb.storeUpsellingUpgrade(this.getBookingId(), this.presenter.upgradeRoomOptions);

        // When the map fragment is not found, getMapAsync is never called, so googleMap stays null
        // and no markers appear.
        this.mapFragment = (SupportMapFragment) this.getChildFragmentManager().findFragmentById(R.id.map_fragment);
        if (this.mapFragment != null) {
            mapFragment.getMapAsync(this.mOnMapReadyCallback);
            this.mapFragment.getView();
        }
    }

    public final OnMapReadyCallback mOnMapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            ChooseRoomMapFragment.this.googleMap = googleMap;
            googleMap.setOnMarkerClickListener(ChooseRoomMapFragment.this);

            // Starts at 20. A positive zoom factor on the upgrade options wins, then one on the
            // choose-room options; for example, upgrade 0 and choose-room 18.5 gives 18.5.
            float zoom = 20f;
            if (presenter.upgradeRoomOptions != null && presenter.upgradeRoomOptions.getQuadaRix() != null && presenter.upgradeRoomOptions.getQuadaRix().getZoomFactor() > 0.0d)
                zoom = (float) presenter.upgradeRoomOptions.getQuadaRix().getZoomFactor();
            else if (presenter.chooseRoomOptions != null && presenter.chooseRoomOptions.getQuadaRix() != null && presenter.chooseRoomOptions.getQuadaRix().getZoomFactor() > 0.0)
                zoom = (float) presenter.chooseRoomOptions.getQuadaRix().getZoomFactor();

            // The minimum zoom is set to the starting zoom, so the user cannot zoom out past the
            // first view.
            googleMap.setMinZoomPreference(zoom);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(VENUE_LAT_LNG, zoom));
            // The hotel's indoor map: once its locations are available, the floors are set up.
            if (getArguments().getString("MapApiKey") != null && QuadaRix.initialize(getContext().getApplicationContext(), getArguments().getString("MapApiKey"))) {
                // Registered only when a "MapApiKey" argument exists and QuadaRix.initialize
                // returns true. Otherwise the floors are never set up from location status.
                QuadaRix.addLocationSourceOnStatusChangedListener(locationSourceOnStatusChangedListener);
                // Starts the content sync; its error callback is ignored.
                QuadaRix.synchronizeContent(error -> { });
            }
        }
    };

    public final MPLocationSourceOnStatusChangedListener locationSourceOnStatusChangedListener = new MPLocationSourceOnStatusChangedListener() {
        // Makes sure only the first AVAILABLE status triggers setup. It is never reset, so later
        // status changes on this instance do nothing.
        public boolean hasInitialized = false;

        @Override
        public void onStatusChanged(MPLocationSourceStatus mpLocationSourceStatus, int errorCode) {
            if (mpLocationSourceStatus == MPLocationSourceStatus.AVAILABLE && !hasInitialized) {
                hasInitialized = true;
                // Posted through runOnUiThread, so the callback runs on the UI thread whichever
                // thread reported the status.
                ChooseRoomMapFragment.this.getActivity().runOnUiThread(new BaseActivityRunnable(new ChooseRoomMapFragmentCallback(ChooseRoomMapFragment.this)));
            }
        }
    };

    /**
     * Returning true consumes the tap, so the map's default marker behaviour, such as showing its
     * info window, does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            // A tap on the collapsed map first asks the parent for state 5; if that fails, the
            // error is printed and the tap is still handled.
            if (!this.isExpanded) {
                try {
                    ((ChooseRoomTransitionView) getParentFragment()).setViewState(5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clears the previous highlight before highlighting the tapped marker, so at most one
            // marker appears selected after each tap.
            chooseRoomMapHelper.removeMarkerHighlight();
            chooseRoomMapHelper.highlightMarker(marker);
            // The tag must be an AvailableRoomModel. A null tag or any other type falls into the
            // outer catch, which hides both the room card and the disclaimer.
            AvailableRoomModel currentRoom = (AvailableRoomModel) marker.getTag();

            // Rooms typed "NotAvailable" (any case) hide the room card and show the disclaimer for
            // 3000 ms; the Handler posts the hide back to this thread's looper.
            if (currentRoom.getType().equalsIgnoreCase("NotAvailable")) {
                if (this.getActivity() != null) {
                    ((Disclaimer) binding.c).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() -> {
                        ((Disclaimer) binding.c).setVisibility(View.GONE);
                    }, 3000);
                }
                ((ChooseRoomItem) binding.g).setVisibility(View.GONE);
            } else {
                ((ChooseRoomItem) binding.g).setRoom(currentRoom, Color.parseColor(getHotelColor()));
                ((ChooseRoomItem) binding.g).setVisibility(View.VISIBLE);
                // Zooms to 20.5 on the tapped marker, which is a little closer than the default
                // starting zoom of 20.
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 20.5f));
                ((Disclaimer) binding.c).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ((ChooseRoomItem) binding.g).setVisibility(View.GONE);
            ((Disclaimer) binding.c).setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Only the filter whose description equals the clicked floor is selected and all the others
     * are cleared. For floors "1", "2" and "3", clicking "2" leaves only "2" selected and scrolls
     * to the adapter's current position unless that is -1.
     */
    @Override
    public void onFloorClick(String floorNumberString, boolean isSelected) {

        for (Filters filterModel : this.presenter.getFloorFilters()) {
            if (filterModel.getDescription().equals(floorNumberString)) {
                filterModel.setSelected(true);
                if (floorAdapter.getCurrentFloorPosition() != -1)
                    ((AgSideScrollerRecyclerView) binding.d).smoothScrollToPosition(floorAdapter.getCurrentFloorPosition());
            } else {
                filterModel.setSelected(false);
            }
        }

        // Removes the old markers from the map before clearing the list, so no stale markers stay
        // drawn.
        this.chooseRoomMapHelper.mapMarkers.stream().forEach(Marker::remove);
        this.chooseRoomMapHelper.mapMarkers.clear();
        presenter.roomsOnSpecificFloor.clear();
        // Rebuilds the floor's rooms from the choose-room options first, then appends each upgrade
        // room model's rooms on that floor.
        presenter.roomsOnSpecificFloor.addAll(chooseRoomSelectionHelper.filterRoomsByFloor(presenter.chooseRoomOptions.getRoomOptions(), floorNumberString));
        if (presenter.upgradeRoomOptions != null) {
            for (RoomUpsellingRoomModel roomModel : presenter.upgradeRoomOptions.getRoomOptions()) {
                presenter.roomsOnSpecificFloor.addAll(chooseRoomSelectionHelper.filterRoomsByFloor(roomModel, floorNumberString));
            }
        }

        // The floor string must parse as an integer; a value such as "G" throws
        // NumberFormatException after the room list has already been rebuilt.
        QuadaRix.getLocationsAsync(new MPQuery.Builder().build(), new MPFilter.Builder().setFloorIndex(Integer.parseInt(floorNumberString)).build(), new CallbackDispatcher(this));
    }

    /**
     * The toggle's inner indicator shows only when at least one feature is chosen. The presenter
     * then filters by booking id, the chosen features and "RoomTypeKey".
     */
    @Override
    public void onDoneClicked(List<RoomFeature> selectedFeatureModelList) {
        ((ConstraintLayout) ((AGToggleButton) binding.h).binding.zze).setVisibility(selectedFeatureModelList.size() > 0 ? View.VISIBLE : View.GONE);
        presenter.getRoomsWithFilter(getBookingId(), selectedFeatureModelList, this.getArguments() != null ? this.getArguments().getString("RoomTypeKey") : null);
    }

    @Override
    public void setupList() {
        List<Filters> floorList = presenter.getFloorFilters();

        // The helper fills the adapter from the floor filters and returns the index of the current
        // floor. That floor is then clicked programmatically, which rebuilds its markers.
        int currentFloorIndex = chooseRoomSelectionHelper.setupFloorListReturnCurrentFloorIndex(this.floorAdapter, floorList);

        if (floorAdapter != null) {
            Filters currentFloor = floorAdapter.floorList.get(currentFloorIndex);
            if (currentFloor != null) {
                onFloorClick(currentFloor.getDescription(), true);
            }
        }

        // Features are built only once, from all available rooms. The toggle is hidden when no
        // features exist, and the HashSet drops duplicates before storing.
        if (presenter.featureList.isEmpty()) {
            List<AvailableRoomModel> roomList = presenter.getAllAvailableRooms();
            presenter.featureList = chooseRoomSelectionHelper.setupFeatureSet(roomList);

            ((AGToggleButton) binding.h).setVisibility(presenter.featureList.isEmpty() ? View.GONE : View.VISIBLE);
            bookingsDb.storeFeatureModelList(new HashSet<>(presenter.featureList), this.getBookingId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Nothing extra is saved, so on recreation the expanded state and venue position are derived
     * again from the arguments and the database in onCreateView.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

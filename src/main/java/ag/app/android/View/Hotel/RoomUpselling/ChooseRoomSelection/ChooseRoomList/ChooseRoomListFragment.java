/*
 * Shows the rooms of a booking floor by floor, with a horizontal floor strip and a filter button
 * that both belong to the parent flow fragment. onCreateView builds its own dependencies and picks
 * a presenter from the context argument. It loads the booking and then either asks the presenter
 * for rooms of a given type or builds the list at once. setupList stores the floors and features,
 * prepares the floor adapter and shows a floor through onFloorClick. onFloorClick puts the floor's
 * rooms under availability headers into a new ChooseRoomAdapter and marks the chosen floor as
 * selected. The filter sheet reports back through onDoneClicked, which asks the presenter again,
 * and collapse and expand hide or show the parent's controls.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.RecyclerItemClickListener;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;
import ag.app.android.View.GenericInterfaces.ListState;
import ag.app.android.View.GenericInterfaces.Loading;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.FragmentExpandable;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomSelectionHelper;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomSelectionView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.FloorAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.FloorSelectionCallback;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.Presenters.ChooseRoomSelectionPresenter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.Presenters.RoomSelectionPresenter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.Presenters.UpgradeRoomSelectionPresenter;
import ag.app.android.aeroguest.databinding.FloorTextBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import ag.app.android.Utils.TextHelpers;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomListFragment extends BaseFragment implements FloorSelectionCallback, ChooseRoomSelectionView, Loading, FloorAdapter.IFloorAdapter, ChooseRoomFilterSheetFragment.IChooseRoomFilterSheetFragment, ListState, FragmentExpandable {

    @Inject
    public FontProvider fontProvider;
    @Inject
    public ChooseRoomSelectionHelper chooseRoomSelectionHelper;
    @Inject
    public ChooseRoomSelectionPresenter chooseRoomSelectionPresenter;
    @Inject
    public UpgradeRoomSelectionPresenter upgradeRoomSelectionPresenter;
    @Inject
    public BookingsDb bookingsDb;

    /**
     * Null until setupFloorAdapter first runs; floor taps and the calls to getFirstAvailableFloor
     * depend on it.
     */
    public FloorAdapter floorAdapter;
    /**
     * Replaced by a new adapter on every onFloorClick.
     */
    public ChooseRoomAdapter roomAdapter;

    /**
     * Both refs are taken from the parent ChooseRoomFlowView in onCreateView.
     */
    public AgSideScrollerRecyclerView floorRecyclerViewRef;
    public AGToggleButton sortFilterButtonViewRef;

    public ReservationModel booking;

    public RecyclerViewSkeletonScreen skeleton;
    public FloorTextBinding binding;
    /**
     * The tapped floor is selected in floorAdapter at click time (which then calls onFloorClick), so
     * this listener only has rows to resolve once setupFloorAdapter has created the adapter.
     */
    public final RecyclerView.OnItemTouchListener floorTouchListener = new RecyclerItemClickListener(getContext(),
            ((view, position) -> floorAdapter.handleFloorClicked(position)));

    /**
     * Each argument goes under its own key, and the getters below read the values back from that
     * Bundle.
     */
    public static ChooseRoomListFragment newInstance(String chooseRoomContext, String roomType, String bookingId, String viewContext) {
        Bundle args = new Bundle();
        args.putString("ChooseRoomContextKey", chooseRoomContext);
        args.putString("RoomTypeKey", roomType);
        args.putString("BookingId", bookingId);
        args.putString("ViewContextKey", viewContext);

        ChooseRoomListFragment fragment = new ChooseRoomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    public final String getRoomType() {
        return getArguments() != null ? getArguments().getString("RoomTypeKey") : null;
    }

    public final String getBookingId() {
        return getArguments() != null ? getArguments().getString("BookingId") : null;
    }

    @Override
    public void collapse() {
        try {
            // Hides the parent's floor strip and filter button and disables the root layout. Any
            // failure, such as a null ref, is printed and the remaining steps are skipped.
            AnimUtils.animateVisibility(floorRecyclerViewRef, View.GONE, getContext());
            AnimUtils.animateVisibility(sortFilterButtonViewRef, View.GONE, getContext());
            ((Space) binding.textLayout).setVisibility(View.GONE);
            ((ConstraintLayout) binding.roomAmount).setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void expand() {
        try {
            // Expanding also turns on the back button of the hosting activity; a host that is not
            // CheckInActivity throws, and the exception is caught below.
            CheckInActivity checkInActivity = (CheckInActivity) getActivity();
            checkInActivity.enableNavBarBackButton();
            checkInActivity.setupNavBarBackButton();

            AnimUtils.animateVisibility(floorRecyclerViewRef, View.VISIBLE, getContext());
            AnimUtils.animateVisibility(sortFilterButtonViewRef, View.VISIBLE, getContext());
            ((ConstraintLayout) binding.roomAmount).setEnabled(true);
            ((Space) binding.textLayout).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final RoomSelectionPresenter getPresenterBasedOnContext() {
        try {
            // Ordinal 0 of ChooseRoomContexts picks the upgrade presenter and every other ordinal
            // picks the choose presenter. A name that is not a constant throws
            // IllegalArgumentException and a null name throws NullPointerException; both are
            // printed and fall back to the choose presenter. Every call gives the same instance
            // for the same arguments, so the state kept on the presenter carries over from call to
            // call.
            switch (ChooseRoomCommons.ChooseRoomContexts.valueOf(getChooseRoomContext()).ordinal()) {
                case 0:
                    return upgradeRoomSelectionPresenter;
                case 1:
                    return chooseRoomSelectionPresenter;
                default:
                    return chooseRoomSelectionPresenter;
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
        return chooseRoomSelectionPresenter;
    }

    public final String getChooseRoomContext() {
        // Falls back to "Choose" only when there are no arguments at all. If the key is missing,
        // null is returned, which getPresenterBasedOnContext also sends to the choose presenter.
        return getArguments() != null ? getArguments().getString("ChooseRoomContextKey") : "Choose";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_room_list_fragment, container, false);
        ProgressBar infoLoadingIndicator = (ProgressBar) ViewBindings.findChildViewById(view, R.id.info_loading_indicator);
        if (infoLoadingIndicator == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.info_loading_indicator)));
        }
        AgRecyclerView roomList = (AgRecyclerView) ViewBindings.findChildViewById(view, R.id.room_list);
        if (roomList == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.room_list)));
        }
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        Space topSpace = (Space) ViewBindings.findChildViewById(view, R.id.top_space);
        if (topSpace == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.top_space)));
        }
        // The casts elsewhere in this class use binding.floorNumber as the room list,
        // binding.roomAmount as the root layout and binding.textLayout as the top space.
        binding = new FloorTextBinding(rootLayout, infoLoadingIndicator, roomList, rootLayout, topSpace);

        DaggerIApplicationsComponent daggerIApplicationsComponent = (DaggerIApplicationsComponent) ((AeroGuestApplication) requireActivity().getApplication()).component;

        // The fields marked @Inject are filled by hand here from the application's component, and
        // the helper and both presenters are built new each time the view is created.
        bookingsDb = daggerIApplicationsComponent.bookingsDbProvider.get();

        fontProvider = daggerIApplicationsComponent.fontProvider.get();
        chooseRoomSelectionHelper = new ChooseRoomSelectionHelper();
        chooseRoomSelectionHelper.context = daggerIApplicationsComponent.providesContextProvider.get();
        chooseRoomSelectionPresenter = new ChooseRoomSelectionPresenter();
        chooseRoomSelectionPresenter.context = daggerIApplicationsComponent.providesContextProvider.get();
        chooseRoomSelectionPresenter.hotelApi = daggerIApplicationsComponent.providesHotelApiProvider.get();
        upgradeRoomSelectionPresenter = new UpgradeRoomSelectionPresenter();
        upgradeRoomSelectionPresenter.context = daggerIApplicationsComponent.providesContextProvider.get();
        upgradeRoomSelectionPresenter.hotelApi = daggerIApplicationsComponent.providesHotelApiProvider.get();

        // The view is attached before any request below, so the presenter has a view to report its
        // results to.
        getPresenterBasedOnContext().attachView(this);

        // The stored upselling options for this booking, or null when there is no booking id.
        getPresenterBasedOnContext().chooseRoomOptions = getBookingId() != null ? bookingsDb.getUpsellingModel(getBookingId()) : null;

        try {
            ChooseRoomFlowView parent = (ChooseRoomFlowView) getParentFragment();

            if (parent != null) {
                floorRecyclerViewRef = parent.getFloorRecyclerView();
                sortFilterButtonViewRef = parent.getSortFilterButton();
            } else
                throw new Exception("Fragment: ChooseRoomFlowView is null");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the filter sheet in the hotel colour for this booking and context, with this
        // fragment as its callback so that onDoneClicked receives the chosen features.
        sortFilterButtonViewRef.setOnClickListener(v -> {
            FragmentActivity fragmentActivity = getActivity();
            FragmentManager fragmentManager = null;
            if (fragmentActivity != null) {
                fragmentManager = getActivity().getSupportFragmentManager();
            }

            if (fragmentManager != null) {
                ChooseRoomFilterSheetFragment chooseRoomFilterSheetFragment = ChooseRoomFilterSheetFragment.newInstance(booking.getHotelColor(), getBookingId(), getChooseRoomContext());
                chooseRoomFilterSheetFragment.iChooseRoomFilterSheetFragment = this;
                chooseRoomFilterSheetFragment.show(fragmentManager, ChooseRoomFilterSheetFragment.class.getSimpleName());
            }
        });

        ((AgRecyclerView) binding.floorNumber).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ((AgRecyclerView) binding.floorNumber).setHasFixedSize(true);
        // Loaded before either path below, because setupFloorAdapter and onFloorClick read the
        // booking's hotel colour.
        booking = bookingsDb.getBooking(getBookingId());
        // With a room type, the presenter is asked for rooms of that type with no feature filters;
        // otherwise the list is built straight from the stored options.
        if (!TextHelpers.isBlank(getRoomType())) {
            getPresenterBasedOnContext().getRoomsWithFilter(getBookingId(), new ArrayList<>(), getRoomType());
        } else {
            setupList();
        }
        // The skeleton covers the room list until hideLoading runs, which onFloorClick does before
        // it sets the new adapter.
        showLoading();

        String viewContext = getArguments() != null ? getArguments().getString("ViewContextKey") : null;
        if (!TextHelpers.isBlank(viewContext)) {
            try {
                // Ordinal 0 of ViewContexts collapses and 1 expands; other ordinals change
                // nothing, and an unknown name is printed and ignored.
                switch (ChooseRoomCommons.ViewContexts.valueOf(viewContext).ordinal()) {
                    case 0:
                        collapse();
                        break;
                    case 1:
                        expand();
                        break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return binding.getRoot();
    }

    @Override
    public void showLoading() {
        // Binds the skeleton to the current roomAdapter, which is still null before the first
        // onFloorClick.
        skeleton = Skeleton.bind((AgRecyclerView) binding.floorNumber)
                .adapter(roomAdapter)
                .load(R.layout.skeleton_choose_room_child_fragment)
                .show();
    }

    @Override
    public void hideLoading() {
        if (skeleton != null) {
            skeleton.hide();
        }
    }

    @Override
    public void onFloorClick(String floorDescription, boolean animate) {
        // Uses the presenter's room options for its context, grouped into now, soon, later and
        // plain available lists.
        RoomUpsellingRoomModel roomsModel = getPresenterBasedOnContext().getRelevantRoomOptions();
        hideLoading();
        // Cleared first so that a second tap does not add this floor's rooms to those of the last
        // floor shown.
        getPresenterBasedOnContext().roomsOnSpecificFloor.clear();
        // Group the floor's rooms by availability, each group under its own header
        List<AvailableRoomModel> floorRooms = new ArrayList<>();
        // Empty groups get no header. For example, three rooms available now and one available
        // later give the rows header, room, room, room, header, room, in the order now, soon,
        // later, available. Each helper call is given the floor description along with the header
        // label.
        if (!Utils.isCollectionEmpty(roomsModel.getAvailableNowRooms())) {
            floorRooms.addAll(chooseRoomSelectionHelper.populateSingleListWithHeader(roomsModel.getAvailableNowRooms(),
                    Utils.getString(chooseRoomSelectionHelper.context, R.string.common_availableNow), floorDescription));
        }
        if (!Utils.isCollectionEmpty(roomsModel.getAvailableSoonRooms())) {
            floorRooms.addAll(chooseRoomSelectionHelper.populateSingleListWithHeader(roomsModel.getAvailableSoonRooms(),
                    Utils.getString(chooseRoomSelectionHelper.context, R.string.common_availableSoon), floorDescription));
        }
        if (!Utils.isCollectionEmpty(roomsModel.getAvailableLaterRooms())) {
            floorRooms.addAll(chooseRoomSelectionHelper.populateSingleListWithHeader(roomsModel.getAvailableLaterRooms(),
                    Utils.getString(chooseRoomSelectionHelper.context, R.string.common_availableLater), floorDescription));
        }
        if (!Utils.isCollectionEmpty(roomsModel.getAvailableRooms())) {
            floorRooms.addAll(chooseRoomSelectionHelper.populateSingleListWithHeader(roomsModel.getAvailableRooms(),
                    Utils.getString(chooseRoomSelectionHelper.context, R.string.common_available), floorDescription));
        }
        getPresenterBasedOnContext().roomsOnSpecificFloor.addAll(floorRooms);
        // Setup room list
        roomAdapter = new ChooseRoomAdapter(booking, getPresenterBasedOnContext().roomsOnSpecificFloor, fontProvider, booking.getHotelColor(), this);
        ((AgRecyclerView) binding.floorNumber).setAdapter(roomAdapter);

        // Only animated calls replay the layout animation; every caller in this class passes true.
        if (animate) {
            ((AgRecyclerView) binding.floorNumber).scheduleLayoutAnimation();
        }

        List<Filters> floorList = getPresenterBasedOnContext().getFloorFilters();

        // Leaves only the floor whose description matches floorDescription selected, and scrolls
        // the strip to the adapter's current floor, or to position 0 when that is -1.
        for (Filters filter : floorList) {
            filter.setSelected(false);
            if (filter.getDescription().equals(floorDescription)) {
                filter.setSelected(true);

                floorRecyclerViewRef.smoothScrollToPosition(floorAdapter.getCurrentFloorPosition() != -1 ? floorAdapter.getCurrentFloorPosition() : 0);
            } else {
                filter.setSelected(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // On the first pass floorAdapter may still be null, and the exception this raises is
            // printed and skipped.
            onFloorClick(floorAdapter.getFirstAvailableFloor().getDescription(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restoreListState() {
        try {
            // Shows the first available floor again; a failure such as a floor adapter that is not
            // yet built is printed and ignored.
            onFloorClick(floorAdapter.getFirstAvailableFloor().getDescription(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupList() {
        try {
            List<Filters> orderedFloors = getPresenterBasedOnContext().getFloorFilters();
            // The helper gets floorAdapter even while it is still null. A floor is shown here only
            // once the adapter exists, and the final onFloorClick below settles which floor ends
            // up displayed.
            int currentFloorIndex = chooseRoomSelectionHelper.setupFloorListReturnCurrentFloorIndex(floorAdapter, orderedFloors);
            if (floorAdapter != null) {
                Filters currentFloor = floorAdapter.floorList.get(currentFloorIndex);
                if (currentFloor != null)
                    onFloorClick(currentFloor.getDescription(), true);
            }
            // Features, and the floors the filter sheet shows, are kept only while the presenter's
            // list is empty, from the first (unfiltered) rooms. Later calls reuse them.
            if (getPresenterBasedOnContext().featureList.isEmpty()) {
                // The floors are stored under this booking's id so that the filter sheet can read
                // them.
                bookingsDb.storeFloorModelList(getPresenterBasedOnContext().getFloorFilters(), getBookingId());
                // The unfiltered floors, which the filter sheet's Clear shows again
                bookingsDb.db.putData("FULL_FLOOR_MODEL" + getBookingId(), getPresenterBasedOnContext().getFloorFilters());
                setupFeatureList();
            }
            // Runs after the feature step, and before the onFloorClick below, which needs
            // floorAdapter to exist.
            setupFloorAdapter();

            onFloorClick(floorAdapter.getFirstAvailableFloor().getDescription(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call creates the adapter in the hotel colour, lays the strip out horizontally and
     * adds the tap listener exactly once. Later calls only swap in the presenter's current floors
     * and redraw.
     */
    public final void setupFloorAdapter() {
        if (floorAdapter == null) {
            floorAdapter = new FloorAdapter(getContext(), fontProvider, getPresenterBasedOnContext().getFloorFilters(), this, booking.getHotelColor());
            floorRecyclerViewRef.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            floorRecyclerViewRef.forceSetAdapter(floorAdapter);
            floorRecyclerViewRef.addOnItemTouchListener(floorTouchListener);
        } else {
            floorAdapter.floorList = getPresenterBasedOnContext().getFloorFilters();
            floorAdapter.notifyDataSetChanged();
        }
    }

    public final void setupFeatureList() {
        // Features are taken from every available room. The filter button is hidden when there are
        // none, and the features are stored as a HashSet, which drops duplicates.
        getPresenterBasedOnContext().featureList = chooseRoomSelectionHelper.setupFeatureSet(getPresenterBasedOnContext().getAllAvailableRooms());
        sortFilterButtonViewRef.setVisibility(getPresenterBasedOnContext().featureList.isEmpty() ? View.GONE : View.VISIBLE);
        bookingsDb.storeFeatureModelList(new HashSet<>(getPresenterBasedOnContext().featureList), getBookingId());
    }

    @Override
    public void onDoneClicked(List<RoomFeature> filtersSet) {
        // Show the button's filter indicator only while filters are applied
        ((ConstraintLayout) sortFilterButtonViewRef.binding.zze).setVisibility(filtersSet.size() > 0 ? View.VISIBLE : View.GONE);
        // Filters apply together with the room type from the arguments; an empty set asks for the
        // unfiltered rooms of that type.
        getPresenterBasedOnContext().getRoomsWithFilter(getBookingId(), filtersSet, getRoomType());
    }

    @Override
    public void onDestroy() {
        // Clears the listeners and adapter that were set on the parent's views and detaches the
        // presenter before the fragment goes. It also clears the "ROOM_FEATURE" entry in the
        // bookings database.
        sortFilterButtonViewRef.setOnClickListener(null);
        floorRecyclerViewRef.removeOnItemTouchListener(floorTouchListener);
        floorRecyclerViewRef.forceSetAdapter(null);
        getPresenterBasedOnContext().detachView();
        bookingsDb.db.clearData("ROOM_FEATURE");
        super.onDestroy();
    }
}

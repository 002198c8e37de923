/*
 * Bottom-sheet dialog that narrows a booking's available rooms by room feature and shows how many
 * matching rooms each floor has, plus a total. onCreateView reads the floor lists, feature groups
 * and room sources saved in BookingsDb for the booking. It then restores the previously selected
 * features from the stored filter map and runs applyFilters with them. applyFilters recounts rooms
 * per floor, pushes the counts to the floor adapter, and uses FeatureFilterConsumer to disable
 * features that no remaining room can satisfy. reset clears all of that selection state. The
 * feature adapter's filtersToApply list is the shared record of active filters that both paths
 * read.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.FeatureModel;
import ag.app.android.Model.RoomUpselling.Filters;
import ag.app.android.Model.RoomUpselling.RoomFeature;
import ag.app.android.Model.RoomUpselling.RoomUpsellingRoomModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.R;
import ag.app.android.View.Base.BaseActivityClickListener;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.AgButton;
import ag.app.android.View.Components.AgRecyclerView;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomCommons;
import ag.app.android.aeroguest.databinding.SnapActivityBinding;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

public class ChooseRoomFilterSheetFragment extends BaseSheetFragment implements ChooseRoomFilterAdapter.IChooseRoomFilterAdapter {

    // Read (and never written) by SignaturePresenter's feature consumer
    public static int $r8$clinit;

    public SnapActivityBinding binding;
    /**
     * Feature groups shown in the list; their RoomFeature selected and disabled flags are changed
     * in place by updateFeatures, applyFilters and reset.
     */
    public Set<FeatureModel> featureModelList = new HashSet<>();
    /**
     * Base floors for the per-floor counts in applyFilters, and the list setupFloorList always
     * hands to the floor adapter; stays null when nothing was stored for the booking.
     */
    public List<Filters> floorModelList = new ArrayList<>();
    /**
     * Floors whose room counts become the total after reset.
     */
    public List<Filters> fullFloorList = new ArrayList<>();
    /**
     * Both adapters are created on the first setup call and reused afterwards with a new list and
     * a refresh.
     */
    public ChooseRoomFilterAdapter filterAdapter;
    public FilterFloorAdapter filterFloorAdapter;
    public IChooseRoomFilterSheetFragment iChooseRoomFilterSheetFragment;
    /**
     * Must be resolved before setupFeatureList first runs, because the feature adapter receives it
     * on creation.
     */
    public int color;
    /**
     * Feature sets keyed by string as loaded from storage; only the entries flagged selected are
     * used, and reset replaces it with an empty map.
     */
    public HashMap<String, Set<RoomFeature>> filter = new HashMap<>();
    /**
     * Which of these two room sources is loaded depends on the context key; either may stay null,
     * and getAllAvailableRooms skips a null one.
     */
    public UpgradeRoomOptions upgradeRoomOptions;
    public RoomUpsellingRoomModel roomUpsellingModel;

    /**
     * Assigned directly in onCreateView from the application component's providers, so both fields
     * are null before that method runs.
     */
    @Inject
    public BookingsDb bookingsDb;

    @Inject
    public FontProvider fontProvider;


    /**
     * The color must be null or a string Color.parseColor accepts, and the context must be the
     * name of a ChooseRoomContexts constant.
     */
    public static ChooseRoomFilterSheetFragment newInstance(String color, String bookingId, String context) {
        ChooseRoomFilterSheetFragment fragment = new ChooseRoomFilterSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ColorKey", color);
        bundle.putString("BookingId", bookingId);
        bundle.putString("ChooseRoomContextKey", context);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Runs on every show and adds a fresh callback each time; the callback dismisses the
        // fragment once the sheet reaches the hidden state.
        dialog.setOnShowListener(dialogInterface -> dialog.getBehavior().addBottomSheetCallback(new DismissOnHiddenCallback(this)));
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the dialog and its window to exist by this point.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached; each requireChildView call fails at once, naming the missing
        // resource.
        View view = inflater.inflate(R.layout.choose_room_filter_sheet, container, false);
        AgButton applyButton = requireChildView(view, R.id.choose_room_apply_button);
        TextView clearButton = requireChildView(view, R.id.choose_room_clear_button);
        AgRecyclerView featuresRecyclerView = requireChildView(view, R.id.choose_room_features_recycleview);
        TextView filterByText = requireChildView(view, R.id.choose_room_filter_by);
        ConstraintLayout filterOptions = requireChildView(view, R.id.choose_room_filter_options);
        TextView roomsAvailableText = requireChildView(view, R.id.choose_room_filter_rooms_available);
        AgRecyclerView floorRecyclerView = requireChildView(view, R.id.choose_room_floor_view);
        RelativeLayout clearTopLayout = requireChildView(view, R.id.clear_top_layout);
        View drag = requireChildView(view, R.id.drag);
        NavBar navBar = requireChildView(view, R.id.nav_bar);
        NestedScrollView scrollView = requireChildView(view, R.id.scroll_view);
        // Arguments are passed in the binding constructor's order; the binding fields read below
        // are cast back to these view types, so the order and the casts must agree.
        binding = new SnapActivityBinding((RelativeLayout) view, applyButton, clearButton, featuresRecyclerView,
                filterByText, filterOptions, roomsAvailableText, floorRecyclerView, clearTopLayout, drag, navBar, scrollView);
        // The database and font provider must be set here, before the stored reads and setFont
        // calls below use them.
        AeroGuestApplication application = (AeroGuestApplication) getActivity().getApplication();
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) application.component;
        fontProvider = component.fontProvider.get();
        bookingsDb = component.bookingsDbProvider.get();
        ((RelativeLayout) binding.welcomeText).setOnClickListener(v -> dismiss());
        ((AgButton) binding.closeButtonImage).setOnClickListener(new BaseActivityClickListener(this));
        ((TextView) binding.grabBookingText).setOnClickListener(v-> reset());
        String hexColor = null;
        try {
            if (getArguments() != null) {
                // A null id still builds keys, because string concatenation turns null into
                // "null".
                String bookingId = null;
                if (getArguments() != null) {
                    bookingId = getArguments().getString("BookingId");
                }

                // Missing stored values leave the floor lists null and the feature set empty
                List<Filters> fullFloors = null;
                try {
                    // requireNonNull turns a missing entry into an exception, and that exception
                    // is swallowed just like a failed cast.
                    fullFloors = (ArrayList<Filters>) Objects.requireNonNull(this.bookingsDb.db.getData("FULL_FLOOR_MODEL" + bookingId, ArrayList.class));
                } catch (Exception e) {
                }
                this.fullFloorList = fullFloors;
                // Defaults to an empty set, so featureModelList is never null afterwards, unlike
                // the two floor lists.
                Set<FeatureModel> features = new HashSet<>();
                try {
                    features = (Set<FeatureModel>) Objects.requireNonNull(this.bookingsDb.db.getData("FEATURE_MODEL" + bookingId, HashSet.class));
                } catch (Exception e) {
                }
                this.featureModelList = features;
                List<Filters> floors = null;
                try {
                    floors = (ArrayList<Filters>) Objects.requireNonNull(this.bookingsDb.db.getData("FLOOR_MODEL" + bookingId, ArrayList.class));
                } catch (Exception e) {
                }
                this.floorModelList = floors;
                String screen = getArguments() != null ? getArguments().getString("ChooseRoomContextKey") : "Choose";
                try {
                    // Ordinal 0 loads only the upgrade options, 1 only the list model, and 2 both.
                    // An unknown name throws IllegalArgumentException, which is logged and leaves
                    // both sources null. A null name makes valueOf throw NullPointerException,
                    // which reaches the outer catch.
                    switch (ChooseRoomCommons.ChooseRoomContexts.valueOf(screen).ordinal()) {
                        case 0:
                            this.upgradeRoomOptions = this.bookingsDb.getUpsellingUpgrade(bookingId);
                            break;
                        case 1:
                            this.roomUpsellingModel = this.bookingsDb.getUpsellingListModel(bookingId);
                            break;
                        case 2:
                            this.upgradeRoomOptions = this.bookingsDb.getUpsellingUpgrade(bookingId);
                            this.roomUpsellingModel = this.bookingsDb.getUpsellingListModel(bookingId);
                            break;
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // The sheet is dismissed, but execution continues and the view is still built.
            dismiss();
        }

        if (getArguments() != null) {
            hexColor = getArguments().getString("ColorKey");
        }
        if (hexColor != null) {
            // parseColor expects a form such as "#RRGGBB" or "#AARRGGBB".
            this.color = Color.parseColor(hexColor);
        } else {
            this.color = Utils.getColor(getContext(), R.color.colorPrimary);
        }

        ((TextView) binding.grabBookingText).setBackgroundTintList(ColorStateList.valueOf(this.color));
        ((AgButton) binding.closeButtonImage).setColor(this.color);

        HashMap<String, Set<RoomFeature>> storedFilter;
        try {
            // The filter map is stored under one fixed key rather than per booking; a missing
            // entry falls back to an empty map.
            storedFilter = (HashMap<String, Set<RoomFeature>>) Objects.requireNonNull(this.bookingsDb.db.getData("ROOM_FEATURE", HashMap.class));
        } catch (Exception e) {
            storedFilter = new HashMap<>();
        }
        filter = storedFilter;
        // Both setup calls must come before the restore block, which writes
        // filterAdapter.filtersToApply and reaches filterFloorAdapter through applyFilters.
        setupFeatureList(this.featureModelList);
        setupFloorList(this.floorModelList);

        if (filter != null) {
            ArrayList<RoomFeature> tempFilterList = new ArrayList<>();
            ArrayList<RoomFeature> tempAppliedFilterList = new ArrayList<>();

            // Flattens every group, then keeps only the selected features. For example, {"x": {A
            // selected, B}, "y": {C selected}} yields [A, C].
            for (String key : filter.keySet()) {
                if (filter.get(key) != null) {
                    tempFilterList.addAll(filter.get(key));
                }
            }
            for (RoomFeature roomFeature : tempFilterList) {
                if (roomFeature.isSelected()) {
                    tempAppliedFilterList.add(roomFeature);
                }
            }
            filterAdapter.filtersToApply = tempAppliedFilterList;
            // Marks a displayed feature selected when its name matches an applied one; an empty
            // list falls through applyFilters to reset.
            featureModelList.stream().forEach(featureModel -> featureModel.setFeatures(updateFeatures(featureModel.getFeatures(), tempAppliedFilterList)));
            applyFilters(tempAppliedFilterList);
        }


        ((NestedScrollView) binding.snapDescriptionLayout).setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Shows the bar only once scrollY passes content height minus viewport height. For
            // example, with a child of 1200 and a viewport of 800, the threshold is 400, so a
            // scrollY of 401 shows it.
            if (scrollY > (Objects.requireNonNull(v.getChildAt(0)).getMeasuredHeight() - v.getMeasuredHeight())) {
                ((RelativeLayout) binding.welcomeText).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) binding.welcomeText).setVisibility(View.GONE);
            }
        });

        fontProvider.setFont((View) binding.snapNumberText, "Poppins-Bold");
        fontProvider.setFont((View) binding.snapNumberDescriptionText, "Poppins-Bold");
        fontProvider.setFont((TextView) binding.grabBookingText, "Poppins-Regular");

        return view;
    }

    /**
     * Generic lookup that returns the view typed as the caller expects and throws
     * NullPointerException with the resource name when the view is absent.
     */
    private static <T extends View> T requireChildView(View root, int id) {
        T child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * The new set shares its RoomFeature objects with the input, so setSelected changes the
     * originals too. Matching is by name only, and flags that are already set are never cleared.
     * For example, input {A, B} with filters [B] leaves B selected.
     */
    private Set<RoomFeature> updateFeatures(Set<RoomFeature> featuresFromAPI, List<RoomFeature> filterListToApply) {
        Set<RoomFeature> updatedFeatures = new HashSet<>();
        updatedFeatures.addAll(featuresFromAPI);
        updatedFeatures.forEach(value -> {
            for (RoomFeature filter : filterListToApply) {
                if (value.getName().equals(filter.getName())) {
                    value.setSelected(true);
                }
            }
        });
        return updatedFeatures;
    }

    /**
     * Sums numberOfRooms over the floors; for example, floors of 3 and 5 give 8, shown as the
     * plural rooms string for 8 followed by the available string, all lowercased. A null list is
     * not caught here, because only NotFoundException is handled.
     */
    public final void setTotalAvailableRooms(List<Filters> floors) {
        int floorSize = 0;
        try {
            for (Filters floor : floors) {
                floorSize += floor.getNumberOfRooms();
            }
            if (getContext() != null) {
                ((TextView) binding.snapNumberText).setText(String.format("%s %s", getContext().getResources().getQuantityString((R.plurals.rooms), floorSize, floorSize), getString(R.string.common_available)).toLowerCase());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback contract carrying the chosen features.
     */
    public interface IChooseRoomFilterSheetFragment {
        void onDoneClicked(List<RoomFeature> roomFeatureList);
    }

    /**
     * The first call creates the adapter with a vertical layout; later calls give the adapter a
     * list copy of the set and refresh it.
     */
    public final void setupFeatureList(Set<FeatureModel> featuresList) {
        if (filterAdapter != null) {
            filterAdapter.features = new ArrayList<>(featuresList);
            filterAdapter.notifyDataSetChanged();
        } else {
            filterAdapter = new ChooseRoomFilterAdapter(getContext(), fontProvider, featuresList, this.color, this);
            ((AgRecyclerView) binding.hotelImage).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            ((AgRecyclerView) binding.hotelImage).setAdapter(filterAdapter);
        }
    }

    /**
     * For each stored floor, builds a fresh Filters entry with the same description and counts the
     * rooms on that floor that carry every active filter. It then updates the total and the floor
     * adapter, and recomputes which features stay enabled.
     */
    public void applyFilters(List<RoomFeature> filters) {
        if (filters != null && !filters.isEmpty()) {
            List<Filters> availableFloors = new ArrayList<>();
            for (Filters floor : floorModelList) {
                Filters availableFloor = new Filters();
                availableFloor.setDescription(floor.getDescription());
                ArrayList<AvailableRoomModel> roomsAvailable = new ArrayList<>();
                ArrayList<AvailableRoomModel> allRooms = new ArrayList<>();
                allRooms.addAll(getAllAvailableRooms());
                for (AvailableRoomModel room : allRooms) {
                    // Rooms with an empty feature list never count. removeAll drops every filter
                    // the room has, relying on RoomFeature equality. For example, filters [A, B]
                    // against a room with [A, B, C] leave nothing, so the room counts; against a
                    // room with [A], B remains, so it does not.
                    if ((availableFloor.getDescription().equals(room.getFloor())) && !Utils.isCollectionEmpty(room.getRoomFeatures())) {
                        ArrayList<RoomFeature> filterList = new ArrayList<>(filters);
                        filterList.removeAll(room.getRoomFeatures());
                        if (filterList.isEmpty()) {
                            roomsAvailable.add(room);
                        }
                    }
                }
                // The matches are added to the count the new Filters entry starts with.
                availableFloor.setNumberOfRooms(availableFloor.getNumberOfRooms() + roomsAvailable.size());
                availableFloors.add(availableFloor);
            }
            setTotalAvailableRooms(availableFloors);

            // Requires filterFloorAdapter to exist, which only happens when setupFloorList
            // received a non-null list.
            this.filterFloorAdapter.floorList = availableFloors;
            this.filterFloorAdapter.notifyDataSetChanged();
            ArrayList<AvailableRoomModel> allAvailableRooms = new ArrayList<>();
            allAvailableRooms.addAll(getAllAvailableRooms());
            // Each feature is checked against the full room list combined with the current
            // filtersToApply, and is disabled when no room satisfies both.
            featureModelList.stream().forEach(featureModel -> featureModel.getFeatures().stream().forEach(new FeatureFilterConsumer(this, allAvailableRooms)));
            setupFeatureList(featureModelList);
        } else {
            reset();
        }
    }

    /**
     * Combines list-model rooms followed by upgrade rooms, keeping duplicates; the result is empty
     * when neither source was loaded.
     */
    public final List<AvailableRoomModel> getAllAvailableRooms() {
        List<AvailableRoomModel> allAvailableRooms = new ArrayList<>();
        if (this.roomUpsellingModel != null) {
            allAvailableRooms.addAll(this.roomUpsellingModel.joinAvailableRoomModelLists());
        }
        if (this.upgradeRoomOptions != null) {
            allAvailableRooms.addAll(this.upgradeRoomOptions.getAllRooms());
        }
        return allAvailableRooms;
    }

    /**
     * Clears only in-memory state; nothing is written back to storage here.
     */
    public void reset() {
        filter = new HashMap<>();
        // Requires filterAdapter to exist already, so reset must not run before setupFeatureList.
        filterAdapter.filtersToApply.clear();
        featureModelList.stream().forEach(featureModel -> featureModel.getFeatures().stream().forEach(ClearFeatureConsumer.INSTANCE));
        setupFeatureList(featureModelList);
        // The total is computed from fullFloorList, while the adapter still shows floorModelList.
        setupFloorList(fullFloorList);
    }

    /**
     * Takes the total from the given list, but always points the adapter at floorModelList; the
     * first call sets up a horizontal layout with stable ids.
     */
    public final void setupFloorList(List<Filters> filters) {
        if (filters == null) {
            return;
        }
        setTotalAvailableRooms(filters);
        if (this.filterFloorAdapter != null) {
            this.filterFloorAdapter.floorList = this.floorModelList;
            this.filterFloorAdapter.notifyDataSetChanged();
        } else {
            this.filterFloorAdapter = new FilterFloorAdapter(getContext(), fontProvider, this.floorModelList);
            this.filterFloorAdapter.setHasStableIds(true);
            ((AgRecyclerView) binding.welcomeDescriptionText).setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            ((AgRecyclerView) binding.welcomeDescriptionText).setAdapter(this.filterFloorAdapter);
        }
    }

}

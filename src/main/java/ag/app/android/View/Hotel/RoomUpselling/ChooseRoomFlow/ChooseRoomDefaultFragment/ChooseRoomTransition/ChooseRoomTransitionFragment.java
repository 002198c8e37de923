/*
 * Runs the room-choosing step of check-in. A map pane sits behind a draggable bottom sheet, and
 * the sheet's content is swapped among options, room-type and room-list child fragments.
 * onCreateView binds the layout, attaches the presenter to this view and requests upselling
 * options for the booking id; the presenter then drives setupOptions and the show* methods. Sheet
 * state changes go through SheetStateCallback, which rearranges the layout. Back presses unwind a
 * full-screen fragment first, then the sheet's back stacks, and finally the whole check-in step.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.FontProvider;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.Model.RoomUpselling.RoomUpsellingModel;
import ag.app.android.Model.RoomUpselling.UpgradeRoomOptions;
import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;
import ag.app.android.View.Components.FullScreenNavbar;
import ag.app.android.View.GenericInterfaces.ListState;
import ag.app.android.View.Hotel.CheckIn.CheckInView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsPresenter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomListFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap.ChooseRoomMapFragment;
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeFragment;
import ag.app.android.aeroguest.databinding.RoomTypeLayoutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Acts as both the options view for the presenter and the transition view, so one fragment answers
 * every presenter callback.
 */
public class ChooseRoomTransitionFragment extends BaseFragment implements ChooseRoomOptionsView, ChooseRoomTransitionView {

    /**
     * Built in onCreateView and null before that; SheetStateCallback reads its views directly
     * through the owner.
     */
    public RoomTypeLayoutBinding binding;

    /**
     * Created in onCreateView; isSheetExpanded, setViewState and setupOptions dereference it, so
     * they fail if called before the view exists.
     */
    public BottomSheetBehavior<View> mBottomSheetBehavior;

    /**
     * Overwritten in onCreateView with the instance from the application component, so the
     * injected value is not the one used.
     */
    @Inject
    public ChooseRoomOptionsPresenter presenter;

    @Inject
    public BookingsDb bookingsDb;

    @Inject
    public FontProvider fontProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is later cast to CoordinatorLayout
        // for the binding, so the layout root must be one.
        View view = inflater.inflate(R.layout.choose_room_transition_fragment, container, false);

        // Bind the layout's views; a missing view ends in the exception below
        int missingId;
        // Each lookup stores its id in missingId before searching, so a break leaves the id of the
        // first absent view for the exception after the block.
        missingView:
        {
            missingId = R.id.bottom_sheet;
            NestedScrollView bottomSheet = (NestedScrollView) ViewBindings.findChildViewById(view, R.id.bottom_sheet);
            if (bottomSheet == null) {
                break missingView;
            }
            missingId = R.id.floor_list;
            AgSideScrollerRecyclerView floorList = (AgSideScrollerRecyclerView) ViewBindings.findChildViewById(view, R.id.floor_list);
            if (floorList == null) {
                break missingView;
            }
            missingId = R.id.full_frame_layout;
            FrameLayout fullFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.full_frame_layout);
            if (fullFrameLayout == null) {
                break missingView;
            }
            missingId = R.id.list_frame_layout;
            FrameLayout listFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.list_frame_layout);
            if (listFrameLayout == null) {
                break missingView;
            }
            missingId = R.id.list_options_layout;
            ConstraintLayout listOptionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.list_options_layout);
            if (listOptionsLayout == null) {
                break missingView;
            }
            missingId = R.id.map_frame_layout;
            FrameLayout mapFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.map_frame_layout);
            if (mapFrameLayout == null) {
                break missingView;
            }
            missingId = R.id.nav_bar;
            FullScreenNavbar navBar = (FullScreenNavbar) ViewBindings.findChildViewById(view, R.id.nav_bar);
            if (navBar == null) {
                break missingView;
            }
            missingId = R.id.sort_filter_button;
            AGToggleButton sortFilterButton = (AGToggleButton) ViewBindings.findChildViewById(view, R.id.sort_filter_button);
            if (sortFilterButton == null) {
                break missingView;
            }
            missingId = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text);
            if (titleText == null) {
                break missingView;
            }
            missingId = R.id.top_layout;
            LinearLayout topLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.top_layout);
            if (topLayout == null) {
                break missingView;
            }
            // The constructor takes the root followed by the ten looked-up views in this fixed
            // order.
            binding = new RoomTypeLayoutBinding((CoordinatorLayout) view, bottomSheet, floorList, fullFrameLayout,
                    listFrameLayout, listOptionsLayout, mapFrameLayout, navBar, sortFilterButton, titleText, topLayout);

            // Dependencies come from the application component, which requires the hosting
            // application to be an AeroGuestApplication.
            DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) getActivity().getApplication()).component;
            presenter = component.chooseRoomOptionsPresenter();
            fontProvider = component.fontProvider.get();
            bookingsDb = component.bookingsDbProvider.get();
            // The view is attached before options are requested, so the presenter has this view to
            // call back into.
            presenter.attachView(this);
            presenter.getRoomUpsellingOptions(getBookingId());

            fontProvider.setFont(binding.availabilityTextView, "Poppins-Bold");

            ((FullScreenNavbar) binding.roomTypeLayout).setCloseButtonIcon(Utils.getDrawable(getContext(), R.drawable.ic_back_button));
            ((FullScreenNavbar) binding.roomTypeLayout).setOnCloseButtonClickedListener(closeButton -> handleOnBackPressed());
            // getColor returns null when no arguments are set; any failure while colouring the
            // toggle is logged and the setup continues.
            try {
                String color = getColor();
                ((AGToggleButton) binding.roomTypeImage).setColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // BottomSheetBehavior.from throws unless the view's layout params carry a
            // BottomSheetBehavior inside a CoordinatorLayout.
            mBottomSheetBehavior = BottomSheetBehavior.from((NestedScrollView) binding.plusSign);
            // The callback keeps a reference to this fragment and reacts to every sheet state
            // change.
            mBottomSheetBehavior.addBottomSheetCallback(new SheetStateCallback(this));

            return (View) binding.rootView;
        }
        // Reached only through a break; the resource name identifies the missing view in the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Interface functions
    @Override
    public void showRoomTypeFragment() {
        // The child receives "FullScreen" only when the sheet is fully expanded, and "Transition"
        // otherwise, including when half expanded.
        Fragment fragment = ChooseRoomTypeFragment.newInstance(getColor(), getBookingId(), isSheetExpanded() ? "FullScreen" : "Transition");
        startSheetChildFragment(fragment);
    }

    @Override
    public void showListFragment(String title, String flowType) {
        // The title changes only for "Choose" or "Upgrade" in any case; other values keep the
        // current text, and a null flowType throws.
        if (flowType.equalsIgnoreCase("Choose")) {
            binding.availabilityTextView.setText(Utils.getString(getContext(), R.string.roomUpselling_chooseYourself_title));
        } else if (flowType.equalsIgnoreCase("Upgrade")) {
            binding.availabilityTextView.setText(Utils.getString(getContext(), R.string.roomUpselling_upgradeRoom));
        }

        Fragment fragment = ChooseRoomListFragment.newInstance(flowType, title, getBookingId(), isSheetExpanded() ? "FullScreen" : "Transition");
        startSheetChildFragment(fragment);
        // When the sheet is not expanded, the floor selector stays as it is until
        // SheetStateCallback handles a later expansion.
        if (isSheetExpanded()) {
            showFloorSelector(true);
        }
    }

    @Override
    public void showDetailFragment(AvailableRoomModel availableRoomModel, ReservationModel reservationModel) {
        // Returns before the database write and the transaction when the fragment is detached.
        if (!isAdded()) return;

        // The activity's nav bar is hidden only in full-screen mode; a host that is not a
        // CheckInView is logged and ignored.
        if (isSheetExpanded()) {
            try {
                ((CheckInView) getActivity()).hideNavBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The selected room is stored under the reservation id before the details fragment is
        // created, and that fragment receives only the id.
        bookingsDb.storeAvailableRoomModel(availableRoomModel, reservationModel.getId());

        Bundle bundle = new Bundle();
        bundle.putString("BookingId", reservationModel.getId());
        Fragment fragment = new ChooseRoomDetailsFragment();
        fragment.setArguments(bundle);

        FragmentTransaction backStackRecord = getChildFragmentManager().beginTransaction();
        backStackRecord.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
        // Uses add rather than replace, so the details screen covers the current content, and a
        // back stack pop removes it again.
        backStackRecord.add(((FrameLayout) binding.roomTypeText).getId(), fragment);
        backStackRecord.addToBackStack(null);
        backStackRecord.commit();
    }

    @Override
    public void setupOptions(RoomUpsellingModel roomUpsellingModel, UpgradeRoomOptions upgradeRoomOptions) {
        if (!isAdded()) {
            return;
        }

        if (isAdded()) {
            String bookingId = getBookingId();
            String color = getColor();
            String apiKey;
            // The API key comes from roomUpsellingModel's data first, then from
            // upgradeRoomOptions, and is null when neither has it; the method parameters are not
            // read.
            if (presenter.roomUpsellingModel != null && presenter.roomUpsellingModel.getQuadaRix() != null) {
                apiKey = presenter.roomUpsellingModel.getQuadaRix().getApiKey();
            } else if (presenter.upgradeRoomOptions != null && presenter.upgradeRoomOptions.getQuadaRix() != null) {
                apiKey = presenter.upgradeRoomOptions.getQuadaRix().getApiKey();
            } else {
                apiKey = null;
            }

            Bundle mapBundle = new Bundle();
            mapBundle.putString("BookingId", bookingId);
            mapBundle.putString("ColorKey", color);
            mapBundle.putString("MapApiKey", apiKey);
            mapBundle.putString("ViewContextKey", "Transition");
            Fragment mapFragment = new ChooseRoomMapFragment();
            mapFragment.setArguments(mapBundle);

            FragmentTransaction tappedCardTransaction = getChildFragmentManager().beginTransaction();
            tappedCardTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
            // The map goes on the back stack. After setupOptions the stack holds two entries, this
            // map and the options fragment pushed below.
            tappedCardTransaction.add(R.id.map_frame_layout, mapFragment);
            tappedCardTransaction.addToBackStack(null);
            tappedCardTransaction.commit();
        }

        setTopLayoutVisibility(View.VISIBLE);

        // Start with the sheet half expanded
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

        Fragment fragment = ChooseRoomOptionsFragment.newInstance(getBookingId(), getColor(), "Transition");
        startSheetChildFragment(fragment);

        // Both possible gives the combined text, only choose or only upgrade gives its own title,
        // and neither falls back to the combined text.
        String availabilityText = presenter.isChooseRoomPossible() && presenter.isUpgradeRoomPossible() ?
                Utils.getString(presenter.context, R.string.chooseRoom_chooseOrUpgrade) :
                presenter.isChooseRoomPossible() ? Utils.getString(presenter.context, R.string.roomUpselling_chooseYourself_title) :
                        presenter.isUpgradeRoomPossible() ? Utils.getString(presenter.context, R.string.roomUpselling_upgradeRoom) :
                                Utils.getString(presenter.context, R.string.chooseRoom_chooseOrUpgrade);

        binding.availabilityTextView.setText(availabilityText);
    }

    @Override
    public Fragment getCurrentChildFragment() {
        // Whatever currently fills the sheet's list container; SheetStateCallback uses it to
        // decide whether to show the floor selector.
        return getChildFragmentManager().findFragmentById(R.id.list_frame_layout);
    }

    @Override
    public void setViewState(int viewState) {
        // The value goes straight to BottomSheetBehavior, so it must be one of its STATE_
        // constants.
        mBottomSheetBehavior.setState(viewState);
    }

    @Override
    public void chooseRoomCompleted() {
        // Move to the next step
        try {
            CheckInView checkInView = (CheckInView) getActivity();
            // A host that is not a CheckInView, or a null activity, is logged and the step is not
            // advanced.
            checkInView.stepCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateJourney(String journeyKey) {
        try {
            CheckInView checkInView = (CheckInView) getActivity();
            checkInView.updateJourneyType(journeyKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // End

    // Helpers
    public final void setTopLayoutVisibility(int visibility) {
        // The change is animated through AnimUtils rather than set at once.
        AnimUtils.animateVisibility((LinearLayout) binding.roomFeaturesLayout, visibility, getContext());
    }

    /**
     * Hides the top layout and shows the activity's nav bar; any failure, such as a null binding
     * or a different host, is logged.
     */
    public void showNavBar() {
        try {
            setTopLayoutVisibility(View.GONE);
            ((CheckInView) getActivity()).showNavBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isSheetExpanded() {
        // Only the fully expanded state counts; a half-expanded sheet returns false.
        return mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    public final void showFloorSelector(boolean isVisible) {
        // The three views always switch together, with the same visibility.
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        ((ConstraintLayout) binding.roomFeature2).setVisibility(visibility);
        ((AgSideScrollerRecyclerView) binding.priceText).setVisibility(visibility);
        ((AGToggleButton) binding.roomTypeImage).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Replace keeps a single fragment in the list container. Adding to the back stack lets a pop
     * bring back the previous content, which slides up on entry and fades out on pop.
     */
    public final void startSheetChildFragment(Fragment fragment) {
        if (!isAdded()) return;

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        backStackRecord.setCustomAnimations(R.anim.slide_up_from_bottom, 0, 0, R.anim.fade_out);
        backStackRecord.replace(R.id.list_frame_layout, fragment);
        backStackRecord.addToBackStack(null);
        backStackRecord.commit();
    }

    @Override
    public void handleOnBackPressed(){
        try {
            // When a full screen is displayed it should be handled before the list
            FragmentManager fragmentManager = getChildFragmentManager();
            // A fragment in the full-screen container takes priority over the sheet's own back
            // stack.
            Fragment fullSheetFragment = fragmentManager.findFragmentById(R.id.full_frame_layout);
            if (fullSheetFragment != null) {
                // popBackStack only enqueues the pop, so the fragment list read below can still
                // contain the fragment being removed.
                getChildFragmentManager().popBackStack();
                if (isSheetExpanded()) {
                    showNavBar();
                }

                // Restore the list state, if any.
                List<Fragment> fragments = getChildFragmentManager().getFragments();
                // Every fragment that implements ListState is asked to restore, not just the one
                // in view.
                for (Fragment fr : fragments) {
                    if (fr instanceof ListState) {
                        ((ListState) fr).restoreListState();
                    }
                }
            } else if(fragmentManager.getBackStackEntryCount() > 2){

                // No full screen fragment is shown, so pop a nested or the sheet's back stack.
                onBackPressedPopChild();
            } else {
                // Pops the activity's stack and tells the activity it moved back a step; a failed
                // cast is caught below.
                getActivity().getSupportFragmentManager().popBackStack();
                ((CheckInView) getActivity()).wentBackInSteps();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A nested back stack inside the sheet's child is popped before this fragment's own stack.
     */
    public final void onBackPressedPopChild() {
        Optional<Fragment> optionalFragment = getChildFragmentManager().getFragments().stream()
                .filter(fragment -> fragment.getId() == R.id.list_frame_layout)
                .findAny();

        // No fragment with the list container's id leaves rootChild null, so the own stack is
        // popped.
        Fragment rootChild = optionalFragment.orElse(null);
        FragmentManager fragmentManager;
        if(rootChild != null && rootChild.getChildFragmentManager().getBackStackEntryCount() > 0){
            showNavBar();
            fragmentManager = rootChild.getChildFragmentManager();
        } else {
            // Nothing nested to pop, so pop this fragment's own back stack.
            fragmentManager = getChildFragmentManager();
        }
        fragmentManager.popBackStack();
        // The floor selector is hidden after either pop, whatever content returns.
        showFloorSelector(false);
    }

    /**
     * A fragment that does not implement FragmentExpandable throws ClassCastException here; an
     * empty container returns null.
     */
    public final FragmentExpandable findSpecificFragment(int id) {
        FragmentManager fragmentManager = getChildFragmentManager();
        return (FragmentExpandable) fragmentManager.findFragmentById(id);
    }

    /**
     * Shows the activity's nav bar again on destroy, because the expanded-detail path may have
     * hidden it; errors are caught inside showNavBar.
     */
    @Override
    public void onDestroy() {
        // Restore the bottom navigation bar
        showNavBar();

        super.onDestroy();
    }
    // End

    // Retrieve Arguments
    public final String getColor() {
        // Both argument getters return null when no arguments were set, and also when the key is
        // missing.
        Bundle fragmentArgs = getArguments();
        if (fragmentArgs == null) return null;
        return fragmentArgs.getString("ColorKey");
    }

    public final String getBookingId() {
        Bundle fragmentArgs = getArguments();
        if (fragmentArgs == null) return null;
        return fragmentArgs.getString("BookingId");
    }
    // End

    @Override
    public AGToggleButton getSortFilterButton() {
        // The same toggle that receives the colour in onCreateView and is switched by
        // showFloorSelector.
        return (AGToggleButton) binding.roomTypeImage;
    }

    @Override
    public AgSideScrollerRecyclerView getFloorRecyclerView() {
        return (AgSideScrollerRecyclerView) binding.priceText;
    }
}

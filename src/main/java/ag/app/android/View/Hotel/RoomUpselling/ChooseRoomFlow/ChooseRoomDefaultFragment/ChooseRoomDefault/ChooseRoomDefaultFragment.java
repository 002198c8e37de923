/*
 * Hosts the choose-room flow as a container with two child slots. list_frame_layout holds the
 * options, list and room-type screens, and full_frame_layout holds the full-screen list and the
 * room details. onCreateView binds the layout, fetches BookingsDb from the application's
 * component, and adds the full-screen options screen only when the child back stack is empty. The
 * show methods, reached through ChooseRoomFlowView, push child fragments onto that one child back
 * stack. handleOnBackPressed pops it until one entry remains, then hands back to the activity.
 */
package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomDefault;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.R;
import ag.app.android.Utils.AnimUtils;
import ag.app.android.View.Base.BaseFragment;
import ag.app.android.View.Components.AGToggleButton;
import ag.app.android.View.Components.AgSideScrollerRecyclerView;
import ag.app.android.View.Hotel.CheckIn.CheckInView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomFlowView;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomListFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragment;
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

public class ChooseRoomDefaultFragment extends BaseFragment implements ChooseRoomFlowView {

    /**
     * Set only once onCreateView finds every view. Its fields are read back with casts: width as
     * the floor list, bestEffort as the options layout and fontWeights as the sort/filter button.
     */
    public QueryBuilder binding;
    @Inject
    public BookingsDb bookingsDb;

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.choose_room_default_fragment, container, false);
        // Bind the required child views, reporting the first one that is missing
        int missingId = R.id.floor_list;
        final AgSideScrollerRecyclerView floorList = (AgSideScrollerRecyclerView) ViewBindings.findChildViewById(view, R.id.floor_list);
        if (floorList != null) {
            missingId = R.id.full_frame_layout;
            final FrameLayout fullFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.full_frame_layout);
            if (fullFrameLayout != null) {
                missingId = R.id.list_frame_layout;
                final FrameLayout listFrameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.list_frame_layout);
                if (listFrameLayout != null) {
                    missingId = R.id.list_options_layout;
                    final ConstraintLayout listOptionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.list_options_layout);
                    if (listOptionsLayout != null) {
                        missingId = R.id.sort_filter_button;
                        final AGToggleButton sortFilterButton = (AGToggleButton) ViewBindings.findChildViewById(view, R.id.sort_filter_button);
                        if (sortFilterButton != null) {
                            binding = new QueryBuilder((ConstraintLayout) view, floorList, fullFrameLayout, listFrameLayout, listOptionsLayout, sortFilterButton);
                            final AeroGuestApplication application = (AeroGuestApplication) getActivity().getApplication();
                            bookingsDb = ((DaggerIApplicationsComponent) application.component).bookingsDbProvider.get();
                            // The initial options screen is added only when the stack is empty, so
                            // a recreated view whose restored stack already holds entries doesn't
                            // stack it again.
                            if (getChildFragmentManager().getBackStackEntryCount() == 0)
                                startSheetChildFragment(ChooseRoomOptionsFragment.newInstance(getBookingId(), getColor(), "FullScreen"));

                            // A failure to colour the button is only printed, so the view is still
                            // returned.
                            try {
                                final String color = getColor();
                                ((AGToggleButton) binding.fontWeights).setColor(color);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return binding.getRoot_2();
                        }
                    }
                }
            }
        }
        // Names the first of the five required views that is missing, since missingId is updated
        // before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public final String getBookingId() {
        // Returns null when there are no arguments or no BookingId entry, and getColor below
        // behaves the same way for ColorKey.
        return getArguments() != null ? getArguments().getString("BookingId") : null;
    }

    public final String getColor() {
        return getArguments() != null ? getArguments().getString("ColorKey") : null;
    }

    @Override
    public void showListFragment(final String id, final String color) {
        // Posts to the UI thread, so callers may invoke it from another thread. It commits two
        // transactions that each add a back stack entry: the options screen in PartialScreen mode
        // into the list slot, then the list into the full-screen slot. One back press therefore
        // removes only the list.
        getActivity().runOnUiThread(() -> {
            Fragment fragment = ChooseRoomOptionsFragment.newInstance(getBookingId(), getColor(), "PartialScreen");
            Fragment frag = ChooseRoomListFragment.newInstance(color, id, getBookingId(), "FullScreen");
            startSheetChildFragment(fragment);
            FragmentManager fragmentManager = getChildFragmentManager();
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Enter slides in from the right and pop-exit slides out to the right, and the other
            // two animations are off.
            transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
            transaction.replace(R.id.full_frame_layout, frag);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        });
    }

    @Override
    public void showDetailFragment(final AvailableRoomModel availableRoomModel, final ReservationModel reservationModel) {
        // Stores the chosen room under the reservation id, which is the same id the details screen
        // receives as BookingId.
        bookingsDb.storeAvailableRoomModel(availableRoomModel, reservationModel.getId());
        // Only printed if it fails, for example when the host activity isn't a CheckInView.
        try {
            ((CheckInView) getActivity()).hideNavBar();

        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bundle args = new Bundle();
        args.putString("BookingId", reservationModel.getId());
        Fragment fragment = new ChooseRoomDetailsFragment();
        fragment.setArguments(args);
        FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
        // Uses add rather than replace, so the fragment already in full_frame_layout stays
        // underneath. findFragmentById in handleOnBackPressed then returns the details screen as
        // the topmost fragment.
        transaction.add(R.id.full_frame_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showRoomTypeFragment() {
        getActivity().runOnUiThread(() -> {
            final Fragment fragment = ChooseRoomTypeFragment.newInstance(getColor(), getBookingId(), "FullScreen");
            startSheetChildFragment(fragment);
        });
    }

    /**
     * Replaces whatever is in list_frame_layout and records a back stack entry.
     * commitAllowingStateLoss lets this run after state is saved, but the transaction can then be
     * lost on restore.
     */
    public final void startSheetChildFragment(final Fragment fragment) {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, 0, 0, R.anim.slide_out_right);
        transaction.replace(R.id.list_frame_layout, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void handleOnBackPressed() {
        try {
            // Checked before popping, because after the pop the details screen is gone.
            boolean isDetailShown = getChildFragmentManager().findFragmentById(R.id.full_frame_layout) instanceof ChooseRoomDetailsFragment;
            if (isDetailShown) {
                try {
                    ((CheckInView) getActivity()).showNavBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Shows the options bar when leaving details and hides it otherwise.
            showListOptions(isDetailShown);
            // With more than one child entry, the pop stays inside this container, so with three
            // entries back removes only the top one. With one entry, the activity's own stack is
            // popped and the activity is told the flow went back a step.
            if (getChildFragmentManager().getBackStackEntryCount() > 1)
                getChildFragmentManager().popBackStack();
            else {
                getActivity().getSupportFragmentManager().popBackStack();
                ((CheckInView) getActivity()).wentBackInSteps();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showListOptions(boolean show) {
        int visibility = View.VISIBLE;
        if (!show)
            visibility = View.INVISIBLE;
        // INVISIBLE rather than GONE keeps the bar's space in the layout.
        AnimUtils.animateVisibility((ConstraintLayout) binding.bestEffort, visibility, getContext());
    }

    @Override
    public AgSideScrollerRecyclerView getFloorRecyclerView() {
        return (AgSideScrollerRecyclerView) binding.width;
    }

    @Override
    public AGToggleButton getSortFilterButton() {
        return (AGToggleButton) binding.fontWeights;
    }
}

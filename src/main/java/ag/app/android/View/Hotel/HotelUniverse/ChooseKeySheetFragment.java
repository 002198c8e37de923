/*
 * Bottom sheet that lists the doors a guest can unlock and hosts a key fragment in a child frame
 * when one is opened. onCreateView builds the view references, takes the databases from the
 * application's Dagger component, reads the IDs and door key from the arguments, loads the stored
 * doors and the booking, and adds one tappable item per door. Whenever the child back stack
 * changes, the sheet grows to full display height if there are entries and shrinks to wrap its
 * content once it is empty. Back press pops a shown HotekKeyFragment before closing the sheet, and
 * settling half expanded closes it.
 */
package ag.app.android.View.Hotel.HotelUniverse;

import ag.app.android.AeroGuestApplication;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Fonts.QueryBuilder;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.Model.Key.Hotek.Door;
import ag.app.android.Model.Key.Hotek.DoorType;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Base.BaseSheetFragment;
import ag.app.android.View.Components.NavBar;
import ag.app.android.View.Components.SharedClickListener;
import ag.app.android.View.Components.UnderlinedItem;
import ag.app.android.View.Hotel.Dashboard.RoomKey.HotekKeyFragment;
import ag.app.android.View.Hotel.Dashboard.RoomKey.RoomKeyFinishedListener;
import ag.app.android.View.MenuCard.ListItemClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import androidx.viewbinding.ViewBindings;

/**
 * Sheet to let user choose what lock to open
 */
@SuppressWarnings("ConstantConditions")
public class ChooseKeySheetFragment extends BaseSheetFragment implements HotekKeyFragment.IHotekKeyFragment {
    /**
     * onCreateView fills both databases straight from the component's providers, so they are set
     * before the doors and booking are read.
     */
    @Inject
    public HotelDb hotelDb;
    @Inject
    public BookingsDb bookingDb;

    /**
     * Kept so the back-stack listener can reach the sheet container after the dialog is shown.
     */
    public BottomSheetDialog dialog;

    /**
     * All stay null when the fragment has no arguments.
     */
    public String guestId, hotelId, bookingId, userId;

    /**
     * Needed for the room number in the label of a Room door.
     */
    public ReservationModel booking;
    /**
     * Null when there are no arguments or no stored list can be read; the item loop treats null as
     * an empty list.
     */
    public List<Door> doors;
    /**
     * Holds the inflated views; italic is used as the list of door items and bestEffort as the nav
     * bar.
     */
    public QueryBuilder binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding back press makes it return from a key screen to the door list instead of
        // closing the whole sheet.
        dialog = new BottomSheetDialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (getChildFragmentManager().findFragmentById(R.id.frame_layout) instanceof HotekKeyFragment) {
                    getChildFragmentManager().popBackStack();
                } else {
                    dismiss();
                }
            }
        };

        // The design_bottom_sheet container only exists once the dialog is shown, so the state
        // callback is attached here.
        dialog.setOnShowListener(dialogInterface -> {
            FrameLayout bottomSheet = dialog.findViewById(ag.app.android.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).addBottomSheetCallback(new DismissOnStateCallback(this));
            }
        });

        getChildFragmentManager().addOnBackStackChangedListener(
                () -> {
                    // A count of zero means the door list is showing again, so the sheet shrinks;
                    // any entry means a child screen is open and the sheet grows.
                    if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                        if (dialog != null) {
                            FrameLayout bottomSheet = dialog.findViewById(ag.app.android.R.id.design_bottom_sheet);
                            if (bottomSheet != null) {
                                prepareSheetTransition(bottomSheet, true);
                            }
                        }
                    } else {
                        if (dialog != null) {
                            FrameLayout bottomSheet = dialog.findViewById(ag.app.android.R.id.design_bottom_sheet);
                            if (bottomSheet != null) {
                                prepareSheetTransition(bottomSheet, false);
                            }
                        }
                    }
                }
        );

        return dialog;
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_key_fragment_layout, container, false);
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frame_layout);
        LinearLayout keyLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.key_layout);
        NavBar navBar = (NavBar) ViewBindings.findChildViewById(view, R.id.sheet_nav_bar);
        Space space = (Space) ViewBindings.findChildViewById(view, R.id.space3);

        // report the first required view missing from the layout
        if (frameLayout == null || keyLayout == null || navBar == null || space == null) {
            // Picks the first missing view in the order checked, e.g. with frameLayout present and
            // keyLayout null it reports key_layout.
            int missingId = frameLayout == null ? R.id.frame_layout
                    : keyLayout == null ? R.id.key_layout
                    : navBar == null ? R.id.sheet_nav_bar : R.id.space3;
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

        // The inflated root is used as a ConstraintLayout and passed twice, as the root and as
        // another of the binding's views.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        binding = new QueryBuilder(rootLayout, frameLayout, keyLayout, rootLayout, navBar, space);

        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) Objects.requireNonNull(getActivity()).getApplication()).component;
        component.hotekKeyPresenter();
        hotelDb = component.hotelDbProvider.get();
        bookingDb = component.bookingsDbProvider.get();

        // get arguments
        if (getArguments() != null) {
            userId = getArguments().getString("UserId");
            hotelId = getArguments().getString("HotelId");
            guestId = getArguments().getString("GuestId");
            bookingId = getArguments().getString("bookingId");

            // The key is appended to a fixed prefix, so a key of "A1" reads the entry "DOORSA1".
            String doorKey = getArguments().getString("Doorkey");
            List<Door> storedDoors = null;
            // Any failure while reading leaves storedDoors null, so the sheet then shows no doors.
            try {
                storedDoors = (ArrayList<Door>) hotelDb.db.getData("DOORS" + doorKey, ArrayList.class);
            } catch (Exception e) {
                // no stored doors for this key
            }
            doors = storedDoors;

            // Looked up by the bookingId argument and used by the Room labels below.
            booking = bookingDb.getBooking(bookingId);
        }

        for (Door door : doors != null ? doors : new ArrayList<Door>()) {
            UnderlinedItem item = new UnderlinedItem(getContext());

            try {
                // valueOf throws IllegalArgumentException for a type with no DoorType constant; it
                // is caught below, and the item is still added without a label.
                switch (DoorType.valueOf(door.getType())) {
                    case Front:
                        item.setLabel(Utils.getString(getContext(), R.string.common_unlock_extra, Utils.getString(getContext(), R.string.doors_frontDoor)));
                        item.setShortDescription(Utils.getString(getContext(), R.string.doors_frontDoor));
                        break;
                    case Room:
                        // The room number comes from the booking, e.g. room 204 gives the room
                        // label with 204 as both the description and the unlock label's argument.
                        item.setLabel(Utils.getString(getContext(), R.string.common_unlock_extra, Utils.getString(getContext(), R.string.common_roomWithNumber, booking.getRoom().getNumber())));
                        item.setShortDescription(Utils.getString(getContext(), R.string.common_roomWithNumber, booking.getRoom().getNumber()));
                        break;
                    case Spa:
                        item.setLabel(Utils.getString(getContext(), R.string.common_unlock_extra, Utils.getString(getContext(), R.string.doors_spaDoor)));
                        item.setShortDescription(Utils.getString(getContext(), R.string.doors_spaDoor));
                        break;
                    case Fitness:
                        item.setLabel(Utils.getString(getContext(), R.string.common_unlock_extra, Utils.getString(getContext(), R.string.doors_fitnessDoor)));
                        item.setShortDescription(Utils.getString(getContext(), R.string.doors_fitnessDoor));
                        break;
                    case Main:
                        item.setLabel(Utils.getString(getContext(), R.string.common_unlock_extra, Utils.getString(getContext(), R.string.doors_mainDoor)));
                        item.setShortDescription(Utils.getString(getContext(), R.string.doors_mainDoor));
                        break;
                    // Reached only by DoorType constants without a case above, whose raw type
                    // string becomes the label.
                    default:
                        item.setLabel(door.getType());
                        break;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            item.setLabelFont("Poppins-Medium");

            // The listener gets the fragment, the door and the item, so a tap knows which door was
            // chosen.
            item.setOnClickListener(new ListItemClickListener(this, door, item));

            ((LinearLayout) binding.italic).addView(item);

            ((NavBar) binding.bestEffort).setActivityTitleBody(getString(R.string.hotelUniverse_chooseDoorToOpen));
            ((NavBar) binding.bestEffort).setLeftActionIcon(NavBar.Icons.close, new SharedClickListener(this));
        }

        // All four calls share one try block, so an exception stops the rest from being added.
        try {
            addAdditionalSupportInformation("GuestId", guestId);
            addAdditionalSupportInformation("HotelId", hotelId);
            addAdditionalSupportInformation("UserId", userId);
            addAdditionalSupportInformation("BookingId", bookingId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // If the hosting activity is not a RoomKeyFinishedListener, the ClassCastException is
        // caught and only printed, so destruction goes on.
        try {
            ((RoomKeyFinishedListener) getActivity()).triggerRateAppForKey();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * shouldBeShort true sets the container to WRAP_CONTENT for the door list; false sets it to
     * the full display height for a child screen.
     */
    public void prepareSheetTransition(FrameLayout layout, boolean shouldBeShort) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Entering a scene of the container before the height changes lets the transition
        // framework animate the resize.
        TransitionManager.go(new Scene(layout));

        boolean goingDown = shouldBeShort;

        if (goingDown) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // A display reporting 2400 pixels high gives the container a height of 2400 pixels.
            int height = displayMetrics.heightPixels;
            params.height = height;
        }

        // Half a second later ChooseKeySheetCallback runs with this fragment and the direction of
        // the change.
        layout.postDelayed(new ChooseKeySheetCallback(this, goingDown), 500);
    }

    /**
     * Gives a child screen its title and a back arrow; popping the child back stack lets the
     * back-stack listener shrink the sheet once it is empty.
     */
    @Override
    public void setNavbar(String title) {
        ((NavBar) binding.bestEffort).setActivityTitleBody(title);
        ((NavBar) binding.bestEffort).setLeftActionIcon(NavBar.Icons.backArrow, v -> getChildFragmentManager().popBackStack());
    }
}

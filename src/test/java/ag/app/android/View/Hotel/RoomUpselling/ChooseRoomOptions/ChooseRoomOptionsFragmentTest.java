package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.View.Components.ChooseRoomComponent;
import ag.app.android.View.Hotel.CheckIn.CheckInActivity;
import ag.app.android.View.Hotel.HotelUniverse.HotelUniverseActivity;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomDetails.ChooseRoomDetailsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFilter.ChooseRoomFilterSheetFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.AutomaticRoomDefaultActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.UpgradeRoomDefaultActivity;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomAdapter;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomList.ChooseRoomListFragment;
import ag.app.android.View.Hotel.RoomUpselling.UpgradeRoom.ChooseRoomTypeFragment;
import ag.app.android.View.Hotel.RoomUpselling.RoomFacilities.RoomFacilitiesFragment;
import ag.app.android.View.Components.UnderlinedItem;
import androidx.gridlayout.widget.GridLayout;
import backend.Backend;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.BookAStay.BookAStay.BookAStayMapActivityTest;

public class ChooseRoomOptionsFragmentTest extends BackendTest {

    /** The first fragment of the type on the activity, looking into child fragment managers too. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) return child;
            }
        }
        return null;
    }

    /** Waits until a fragment of the type is found with its view created, and returns it. */
    public static <T extends Fragment> T shown(FragmentManager manager, Class<T> type) {
        waitUntil(() -> find(manager, type) != null && find(manager, type).getView() != null);
        return find(manager, type);
    }

    /** Signs in, opens stay CPH-1001 and starts its check-in from the card's check-in action: the room options come first. */
    public static ChooseRoomOptionsFragment openOptions() {
        Activity home = signIn();
        HotelUniverseActivity universe = LockerActivityTest.openHotelUniverse(home, null);
        universe.onButtonClicked("CheckInAction", universe.presenter.booking, null);
        CheckInActivity checkIn = next(universe, CheckInActivity.class);
        ChooseRoomOptionsFragment[] options = new ChooseRoomOptionsFragment[1];
        waitUntil(() -> (options[0] = find(checkIn.getSupportFragmentManager(), ChooseRoomOptionsFragment.class)) != null
                && options[0].binding != null && ((View) options[0].binding.rootView).getVisibility() == View.VISIBLE);
        return options[0];
    }

    static ReservationModel booking(Activity activity, String id) throws Exception {
        DaggerIApplicationsComponent component = (DaggerIApplicationsComponent) ((AeroGuestApplication) activity.getApplication()).component;
        return component.providesShareBookingApiProvider.get()
                .getBooking(id, component.preferences().getCurrentUser().getUserId()).execute().body();
    }

    @Test
    public void offersTheRoomsToChooseAndUpgradeAndAssignsOneAtRandom() throws Exception {
        ChooseRoomOptionsFragment options = openOptions();
        // the booked type's free rooms to choose from, rooms of higher types to upgrade to
        assertEquals(View.VISIBLE, ((View) options.binding.floorLayout).getVisibility());

        ((ChooseRoomComponent) options.binding.roomAmount).getLayout().performClick();
        AutomaticRoomDefaultActivity automatic = next(options.getActivity(), AutomaticRoomDefaultActivity.class);
        waitUntil(automatic::isFinishing);
        ReservationModel booking = booking(automatic, automatic.getBookingId());
        assertNotNull(booking.getRoom());
        assertEquals("Standard double room", booking.getRoom().getDescription());
    }

    @Test
    public void theRandomRoomIsAssignedAfterTheGuestHasLeftItsScreen() throws Exception {
        ChooseRoomOptionsFragment options = openOptions();
        ((ChooseRoomComponent) options.binding.roomAmount).getLayout().performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(options.getActivity()).getNextStartedActivity()) != null);
        // the guest leaves the screen before the backend has answered
        ActivityController<AutomaticRoomDefaultActivity> automatic = Robolectric.buildActivity(AutomaticRoomDefaultActivity.class, started[0]).create();
        automatic.destroy();
        okhttp3.Dispatcher calls = ((DaggerIApplicationsComponent) ((AeroGuestApplication) options.getActivity().getApplication()).component)
                .provideOkHttpClientProvider.get().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        assertNotNull(booking(options.getActivity(), automatic.get().getBookingId()).getRoom());
    }

    /** Opens the upgrade flow from the options: the room types to upgrade to. */
    static ChooseRoomTypeFragment openUpgradeTypes(ChooseRoomOptionsFragment options) {
        ((ChooseRoomComponent) options.binding.floorLayout).getLayout().performClick();
        UpgradeRoomDefaultActivity upgrade = next(options.getActivity(), UpgradeRoomDefaultActivity.class);
        ChooseRoomTypeFragment[] types = new ChooseRoomTypeFragment[1];
        waitUntil(() -> (types[0] = find(upgrade.getSupportFragmentManager(), ChooseRoomTypeFragment.class)) != null
                && types[0].binding != null && ((RecyclerView) types[0].binding.arrayRowPool).getChildCount() > 0);
        return types[0];
    }

    /** Taps the first room type, then the first free room of it in the list: the room's details. */
    static ChooseRoomDetailsFragment openFirstRoom(ChooseRoomTypeFragment types) {
        UpgradeRoomDefaultActivity upgrade = (UpgradeRoomDefaultActivity) types.getActivity();
        ((RecyclerView) types.binding.arrayRowPool).getChildAt(0).findViewById(ag.app.android.R.id.room_type_card).performClick();
        ChooseRoomListFragment[] list = new ChooseRoomListFragment[1];
        waitUntil(() -> (list[0] = find(upgrade.getSupportFragmentManager(), ChooseRoomListFragment.class)) != null
                && list[0].roomAdapter != null && !rooms(list[0]).isEmpty());
        assertEquals("[201, 202]", sorted(rooms(list[0])));
        // the row of the first room, as the list binds it
        ChooseRoomAdapter adapter = list[0].roomAdapter;
        int first = adapter.getItemViewType(0) == 1 ? 0 : 1;
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder((RecyclerView) list[0].binding.floorNumber, 1);
        adapter.onBindViewHolder(row, first);
        ((View) ((ChooseRoomAdapter.ChooseRoomViewHolder) row).chooseRoomItem.binding.outerCardView).performClick();
        ChooseRoomDetailsFragment[] details = new ChooseRoomDetailsFragment[1];
        waitUntil(() -> (details[0] = find(upgrade.getSupportFragmentManager(), ChooseRoomDetailsFragment.class)) != null
                && details[0].binding != null && details[0].binding.login.isEnabled());
        return details[0];
    }

    @Test
    public void buysTheUpgradeToARoomOfAHigherTypeOnABill() throws Exception {
        // the room types to upgrade to, the free rooms of the type tapped, the first room's details
        ChooseRoomDetailsFragment details = openFirstRoom(openUpgradeTypes(openOptions()));
        UpgradeRoomDefaultActivity upgrade = (UpgradeRoomDefaultActivity) details.getActivity();

        // choosing it asks to confirm the price, then buys it
        LockerActivityTest.tap(details.binding.login);
        LockerActivityTest.tap(ShadowDialog.getLatestDialog().findViewById(ag.app.android.R.id.dialog_confirm_button));
        waitUntil(upgrade::isFinishing);

        ReservationModel booking = booking(upgrade, upgrade.getBookingId());
        assertNotNull(booking.getRoom());
        assertTrue(Backend.records("bills").toString(), Backend.records("bills").toString().contains("Room upgrade to " + booking.getRoom().getDescription()));
    }

    @Test
    public void showsTheFacilitiesOfTheRoomTypesAndOfTheChosenRoom() {
        // each room type's card sums up its facilities with the free rooms having them: the deluxe rooms first
        ChooseRoomTypeFragment types = openUpgradeTypes(openOptions());
        View card = ((RecyclerView) types.binding.arrayRowPool).getChildAt(0);
        assertTrue(shows(card, "View") && shows(card, "Bath") && shows(card, "2 rooms"));

        // the room's details open its facilities in full
        ChooseRoomDetailsFragment details = openFirstRoom(types);
        ((View) ((UnderlinedItem) details.binding.facebookLogo).binding.loader).performClick();
        RoomFacilitiesFragment facilities = shown(details.getChildFragmentManager(), RoomFacilitiesFragment.class);
        assertEquals(2, ((GridLayout) facilities.binding.mIndexedVariables).getChildCount());
        assertTrue(shows(facilities.getView(), "Harbour view") && shows(facilities.getView(), "Bathtub"));
    }

    static String sorted(List<String> numbers) {
        List<String> copy = new ArrayList<>(numbers);
        java.util.Collections.sort(copy);
        return copy.toString();
    }

    static List<String> rooms(ChooseRoomListFragment list) {
        List<String> numbers = new ArrayList<>();
        for (AvailableRoomModel room : list.getPresenterBasedOnContext().roomsOnSpecificFloor) {
            if (!room.isAnAdapterHeader()) numbers.add(room.getNumber());
        }
        return numbers;
    }

    /** Chooses a room of the booked type from the options: the list of its free rooms. */
    static ChooseRoomListFragment openChooseList() {
        ChooseRoomOptionsFragment options = openOptions();
        ((ChooseRoomComponent) options.binding.rootView).getLayout().performClick();
        ChooseRoomDefaultActivity choose = next(options.getActivity(), ChooseRoomDefaultActivity.class);
        ChooseRoomListFragment[] list = new ChooseRoomListFragment[1];
        waitUntil(() -> (list[0] = find(choose.getSupportFragmentManager(), ChooseRoomListFragment.class)) != null
                && list[0].roomAdapter != null && !rooms(list[0]).isEmpty());
        return list[0];
    }

    /** Opens the list's filter sheet, which offers the rooms' features. */
    static ChooseRoomFilterSheetFragment openFilters(ChooseRoomListFragment list) {
        ((View) list.sortFilterButtonViewRef.binding.zzc).performClick();
        ChooseRoomFilterSheetFragment[] sheet = new ChooseRoomFilterSheetFragment[1];
        waitUntil(() -> (sheet[0] = find(list.getActivity().getSupportFragmentManager(), ChooseRoomFilterSheetFragment.class)) != null
                && sheet[0].filterAdapter != null && sheet[0].filterAdapter.getItemCount() > 0);
        return sheet[0];
    }

    @Test
    public void listsTheFreeRoomsOfTheBookedTypeAndAppliesTheChosenFilter() {
        ChooseRoomListFragment list = openChooseList();
        assertEquals("[101, 102, 103, 104]", sorted(rooms(list)));

        // the filter sheet offers the rooms' features; applying the chosen one marks the filter button and lists the rooms having it
        ChooseRoomFilterSheetFragment sheet = openFilters(list);
        sheet.filterAdapter.filtersToApply.add(sheet.filterAdapter.features.stream().flatMap(f -> f.getRoomFeatures().stream())
                .filter(f -> "Corner room".equals(f.getDescription())).findFirst().get());
        LockerActivityTest.tap((View) sheet.binding.closeButtonImage);
        waitUntil(() -> !sheet.isAdded());
        assertEquals(View.VISIBLE, ((ConstraintLayout) list.sortFilterButtonViewRef.binding.zze).getVisibility());
        waitUntil(() -> rooms(list).equals(List.of("104")));
    }

    /** A finger scrolls to the sheet's chip of the feature and taps it, once the sheet has laid it out. */
    static void tapChip(ChooseRoomFilterSheetFragment sheet, String feature) {
        RecyclerView categories = (RecyclerView) sheet.binding.hotelImage;
        RecyclerView[] chips = new RecyclerView[1];
        View[] chip = new View[1];
        waitUntil(() -> {
            for (int i = 0; i < categories.getChildCount(); i++) {
                chips[0] = ((ChooseRoomFilterAdapter.ChooseRoomFilterViewHolder) categories.getChildViewHolder(categories.getChildAt(i))).filterList;
                for (int j = 0; j < chips[0].getChildCount(); j++) {
                    chip[0] = chips[0].getChildAt(j);
                    if (shows(chip[0], feature) && !chips[0].isLayoutRequested() && chips[0].getChildAdapterPosition(chip[0]) != RecyclerView.NO_POSITION) return true;
                }
            }
            categories.scrollToPosition(sheet.filterAdapter.features.indexOf(sheet.filterAdapter.features.stream()
                    .filter(f -> f.getRoomFeatures().stream().anyMatch(r -> feature.equals(r.getDescription()))).findFirst().get()));
            return false;
        });
        BookAStayMapActivityTest.tap(chips[0], chip[0].getLeft() + chip[0].getWidth() / 2f, chip[0].getTop() + chip[0].getHeight() / 2f);
    }

    /** The sheet's count of free rooms, and of those on floor 1. */
    static String counts(ChooseRoomFilterSheetFragment sheet) {
        return ((TextView) sheet.binding.snapNumberText).getText() + ", floor 1: "
                + sheet.filterFloorAdapter.floorList.stream().filter(f -> "1".equals(f.getDescription())).findFirst().get().getNumberOfRooms();
    }

    @Test
    public void theFilterSheetCountsPerFloorTheRoomsHavingTheTappedFeatureAndClearCountsThemAll() {
        ChooseRoomFilterSheetFragment sheet = openFilters(openChooseList());
        // of the four free rooms on floor 1, a finger taps the chip of the feature that one of them has
        tapChip(sheet, "Corner room");
        assertEquals("1 room available, floor 1: 1", counts(sheet));

        // Clear, and a second tap that unselects the chip, bring back the counts of all free rooms
        LockerActivityTest.tap((View) sheet.binding.grabBookingText);
        assertEquals("4 rooms available, floor 1: 4", counts(sheet));
        tapChip(sheet, "Corner room");
        tapChip(sheet, "Corner room");
        assertEquals("4 rooms available, floor 1: 4", counts(sheet));
    }

    /** Upgrades to a suite: the list of the free suites. */
    static ChooseRoomListFragment openSuites() {
        ChooseRoomTypeFragment types = openUpgradeTypes(openOptions());
        RecyclerView cards = (RecyclerView) types.binding.arrayRowPool;
        cards.scrollToPosition(1);
        waitUntil(() -> cards.findViewHolderForAdapterPosition(1) != null);
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(ag.app.android.R.id.room_type_card).performClick();
        ChooseRoomListFragment[] list = new ChooseRoomListFragment[1];
        waitUntil(() -> (list[0] = find(types.getActivity().getSupportFragmentManager(), ChooseRoomListFragment.class)) != null
                && list[0].roomAdapter != null && !rooms(list[0]).isEmpty());
        return list[0];
    }

    @Test
    public void theUpgradeListsFilterSheetCountsItsRoomsAndClearCountsThemAgain() {
        // upgrade to a suite: the one free suite is on floor 3
        ChooseRoomListFragment list = openSuites();
        assertEquals(List.of("301"), rooms(list));
        ChooseRoomFilterSheetFragment sheet = openFilters(list);
        String all = "1 room available, floors [3: 1, 2: 0, 1: 0]";
        assertEquals(all, floors(sheet));

        tapChip(sheet, "Living room");
        LockerActivityTest.tap((View) sheet.binding.grabBookingText);
        assertEquals(all, floors(sheet));
    }

    @Test
    public void aSuitesOwnFeatureFiltersTheUpgradeListToThatSuite() {
        // the hotel has a room of each type and a second suite on floor 3, a corner room of its own
        Backend.hotelSetting("h-cph", "Rooms", "[{\"Number\": \"101\", \"Floor\": \"1\", \"Type\": \"STD\"}, {\"Number\": \"201\", \"Floor\": \"2\", \"Type\": \"DLX\"},"
                + " {\"Number\": \"301\", \"Floor\": \"3\", \"Type\": \"STE\"}, {\"Number\": \"302\", \"Floor\": \"3\", \"Type\": \"STE\", \"Features\":"
                + " [{\"Category\": \"Location\", \"Name\": \"Corner room\", \"Description\": \"Corner room\", \"Code\": \"CORNER\"}]}]");
        ChooseRoomListFragment list = openSuites();
        assertEquals("[301, 302]", sorted(rooms(list)));

        // applying the chip of the corner room lists that suite, also after a tap on its floor's chip
        ChooseRoomFilterSheetFragment sheet = openFilters(list);
        tapChip(sheet, "Corner room");
        LockerActivityTest.tap((View) sheet.binding.closeButtonImage);
        waitUntil(() -> !sheet.isAdded() && rooms(list).equals(List.of("302")));
        RecyclerView floors = list.floorRecyclerViewRef;
        View floor = floors.findViewHolderForAdapterPosition(list.floorAdapter.floorList.indexOf(list.floorAdapter.floorList.stream()
                .filter(f -> "3".equals(f.getDescription())).findFirst().get())).itemView;
        BookAStayMapActivityTest.tap(floors, floor.getLeft() + floor.getWidth() / 2f, floor.getTop() + floor.getHeight() / 2f);
        assertEquals(List.of("302"), rooms(list));
    }

    /** The sheet's count of free rooms, and its floors with theirs. */
    static String floors(ChooseRoomFilterSheetFragment sheet) {
        return ((TextView) sheet.binding.snapNumberText).getText() + ", floors "
                + sheet.filterFloorAdapter.floorList.stream().map(f -> f.getDescription() + ": " + f.getNumberOfRooms()).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void theFilterSheetReopensWithTheAppliedFilter() {
        ChooseRoomListFragment list = openChooseList();
        ChooseRoomFilterSheetFragment sheet = openFilters(list);
        tapChip(sheet, "Corner room");
        LockerActivityTest.tap((View) sheet.binding.closeButtonImage);
        waitUntil(() -> !sheet.isAdded() && rooms(list).equals(List.of("104")));

        ChooseRoomFilterSheetFragment again = openFilters(list);
        assertEquals("1 room available, floor 1: 1", counts(again));
        assertEquals(List.of("Corner room"), again.filterAdapter.features.stream().flatMap(f -> f.getRoomFeatures().stream())
                .filter(f -> f.isSelected()).map(f -> f.getDescription()).collect(java.util.stream.Collectors.toList()));
    }
}

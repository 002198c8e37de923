package ag.app.android.View.Hotel.RoomUpselling.ChooseRoomSelection.ChooseRoomMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadarix.mapssdk.QuadaRix;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import ag.app.android.BackendTest;
import ag.app.android.Model.RoomUpselling.AvailableRoomModel;
import ag.app.android.View.Components.ChooseRoomItem;
import ag.app.android.View.Components.Disclaimer;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomFlow.ChooseRoomDefaultFragment.ChooseRoomTransition.ChooseRoomTransitionFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragment;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import backend.Backend;

public class ChooseRoomMapFragmentTest extends BackendTest {

    /** The indoor-maps SDK lives as long as the process: each test starts it afresh. */
    @Before
    public void freshIndoorMaps() {
        QuadaRix.onApplicationTerminate();
    }

    /** The room options of stay CPH-1001, once the floor map behind them shows the first floor's rooms. */
    static ChooseRoomMapFragment openMap() {
        ChooseRoomOptionsFragment options = ChooseRoomOptionsFragmentTest.openOptions();
        ChooseRoomMapFragment[] map = new ChooseRoomMapFragment[1];
        waitUntil(() -> (map[0] = ChooseRoomOptionsFragmentTest.find(options.getActivity().getSupportFragmentManager(), ChooseRoomMapFragment.class)) != null
                && !map[0].chooseRoomMapHelper.mapMarkers.isEmpty());
        return map[0];
    }

    /** The rooms the map shows, as number:type. */
    static String markers(ChooseRoomMapFragment map) {
        List<String> rooms = new ArrayList<>();
        for (Marker marker : map.chooseRoomMapHelper.mapMarkers) {
            rooms.add(((AvailableRoomModel) marker.getTag()).getNumber() + ":" + ((AvailableRoomModel) marker.getTag()).getType());
        }
        java.util.Collections.sort(rooms);
        return rooms.toString();
    }

    static void tapMarker(ChooseRoomMapFragment map, String number) {
        for (Marker marker : map.chooseRoomMapHelper.mapMarkers) {
            if (number.equals(((AvailableRoomModel) marker.getTag()).getNumber())) {
                Point pin = map.googleMap.getProjection().toScreenLocation(marker.getPosition());
                tap(map.mapFragment.getView(), pin.x, pin.y - 10);
            }
        }
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void showsThePickedFloorsRoomsOnTheMapAndTheTappedRoom() {
        // the first floor with free rooms: the booked type's rooms to choose
        ChooseRoomMapFragment map = openMap();
        assertEquals("[101:Available, 102:Available, 103:Available, 104:Available]", markers(map));

        // the guest pulls the options down: the map opens with its floors, and the second floor is picked
        ((ChooseRoomTransitionFragment) map.getParentFragment()).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        RecyclerView floors = (RecyclerView) map.binding.d;
        waitUntil(() -> floors.getVisibility() == View.VISIBLE && floors.getChildCount() == 3 && floors.getChildAt(1).getWidth() > 0);
        assertTrue(shows(floors.getChildAt(0), "1st floor") && shows(floors.getChildAt(1), "2nd floor") && shows(floors.getChildAt(2), "3rd floor"));
        View second = floors.getChildAt(1);
        tap(floors, second.getX() + second.getWidth() / 2f, second.getY() + second.getHeight() / 2f);
        waitUntil(() -> markers(map).equals("[201:Upgrade, 202:Upgrade]"));

        // a tap on a room shows it
        tapMarker(map, "201");
        ChooseRoomItem room = (ChooseRoomItem) map.binding.g;
        waitUntil(() -> room.getVisibility() == View.VISIBLE);
        assertEquals(map.getString(ag.app.android.R.string.common_roomWithNumber, "201"), room.binding.roomItemRoomNumber.getText().toString());
        assertEquals("Deluxe harbour view room", room.binding.chooseRoomItemHeader.getText().toString());
    }

    @Test
    public void showsARoomTakenForTheStayAsNotAvailable() {
        // another guest's stay at the same time already has room 103
        JsonObject anna = null;
        for (String b : Backend.records("bookings")) {
            if (b.contains("\"CPH-1001\"")) anna = JsonParser.parseString(b).getAsJsonObject();
        }
        Backend.bookingSetting("CPH-1003", "StartDate", anna.get("StartDate").toString());
        Backend.bookingSetting("CPH-1003", "EndDate", anna.get("EndDate").toString());
        Backend.bookingSetting("CPH-1003", "Room", "{\"Number\": \"103\"}");

        ChooseRoomMapFragment map = openMap();
        assertEquals("[101:Available, 102:Available, 103:NotAvailable, 104:Available]", markers(map));

        // a tap on it opens the map and says it can't be had, without showing a room
        tapMarker(map, "103");
        waitUntil(() -> ((Disclaimer) map.binding.c).getVisibility() == View.VISIBLE && map.isExpanded);
        assertEquals(View.GONE, ((ChooseRoomItem) map.binding.g).getVisibility());
    }

    @Test
    public void theFloorMapFinishesItsSyncWhenALoaderKeepsFailing() {
        // a floor map the phone has never loaded, whose suite is on the penthouse floor, which the map server can't give as a
        // building floor: loading the buildings fails each time
        Backend.hotelSetting("h-cph", "IndoorMap", "{\"ApiKey\": \"agh-cph1-ph\", \"Enabled\": true, \"Latitude\": 55.6785, \"Longitude\": 12.5920, \"ZoomFactor\": 20}");
        Backend.hotelSetting("h-cph", "Rooms", "[{\"Number\": \"101\", \"Floor\": \"1\", \"Type\": \"STD\", \"Ready\": \"Now\"},"
                + " {\"Number\": \"301\", \"Floor\": \"PH\", \"Type\": \"STE\", \"Ready\": \"Now\"}]");
        ChooseRoomOptionsFragmentTest.openOptions();
        waitUntil(QuadaRix::isReady);
    }
}

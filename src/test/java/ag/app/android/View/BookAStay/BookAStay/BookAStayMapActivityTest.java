package ag.app.android.View.BookAStay.BookAStay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.maps.android.clustering.Cluster;

import org.junit.Test;

import ag.app.android.BackendTest;
import ag.app.android.View.Hotel.RoomUpselling.ChooseRoomOptions.ChooseRoomOptionsFragmentTest;
import ag.app.android.View.HotelBeds.BookAStayHotelActivity;
import ag.app.android.View.Locker.LockerActivityTest;
import ag.app.android.View.Map.MapCluster;
import ag.app.android.View.Map.MapFragment;
import ag.app.android.View.Navigation.NavigationDrawerActivity;

public class BookAStayMapActivityTest extends BackendTest {

    /** Searches Copenhagen on the book tab and opens the map from the hotel list. */
    static MapFragment openMap() {
        NavigationDrawerActivity home = (NavigationDrawerActivity) signIn();
        BookAStayFragment book = BookAStayFragmentTest.openBookTab(home);
        BookAStayFragmentTest.findDestination(home, book, "Copenhagen", "city:Copenhagen");
        waitUntil(() -> BookAStayFragmentTest.listed(book, "AG Harbour Hotel"));
        ((View) book.binding.snapDescriptionLayout).performClick();
        BookAStayMapActivity activity = next(home, BookAStayMapActivity.class);
        return ChooseRoomOptionsFragmentTest.find(activity.getSupportFragmentManager(), MapFragment.class);
    }

    @Test
    public void pinsTheDestinationsHotelsOnTheMapAndOpensTheTappedOne() {
        // the map centres on the destination, then pins the hotels of the area it shows
        MapFragment map = openMap();
        BookAStayMapActivity activity = (BookAStayMapActivity) map.getActivity();
        MapCluster[] pinned = new MapCluster[1];
        waitUntil(() -> (pinned[0] = pinned(map, "AG Harbour Hotel")) != null);
        assertEquals(View.GONE, map.binding.mapLoadingIndicator.getVisibility());

        // a tap on the pin shows the hotel's card, and the card opens the hotel
        Point pin = map.map.getProjection().toScreenLocation(pinned[0].getPosition());
        tap(map.getMapView().getView(), pin.x, pin.y - 10);
        waitUntil(() -> map.binding.mapInfoWindowCard.getVisibility() == View.VISIBLE && map.binding.mapInfoWindowCard.isEnabled());
        assertEquals("AG Harbour Hotel", map.binding.mapInfoWindowCard.binding.bookAStayHotelText.getText().toString());
        map.binding.mapInfoWindowCard.binding.topView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookAStayHotelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("h-cph", opened.getStringExtra("hotel"));
    }

    @Test
    public void searchingAnAreaWithoutHotelsSaysSo() {
        MapFragment map = openMap();
        waitUntil(() -> pinned(map, "AG Harbour Hotel") != null);
        // the guest drags the map some 30 km east, out of the city, and searches there
        View view = map.getMapView().getView();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, -2500, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, -2500, 200, 0));
        waitUntil(() -> map.binding.searchThisAreaLayout.getVisibility() == View.VISIBLE);
        LockerActivityTest.tap(map.binding.searchThisAreaBtn);
        waitUntil(() -> shows(map.getActivity(), ag.app.android.R.string.bookAStay_noHotelsFound));
        assertNull(pinned(map, "AG Harbour Hotel"));
    }

    /** The hotel's item when the map shows a pin for it. */
    static MapCluster pinned(MapFragment map, String name) {
        if (map.getMapClusterManager() == null) return null;
        for (Cluster<MapCluster> cluster : map.getMapClusterManager().getAlgorithm().getClusters(map.map.getCameraPosition().zoom)) {
            for (MapCluster item : cluster.getItems()) {
                if (name.equals(item.hotel.getName()) && map.mapClusterRenderer.getMarker(item) != null) return item;
            }
        }
        return null;
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

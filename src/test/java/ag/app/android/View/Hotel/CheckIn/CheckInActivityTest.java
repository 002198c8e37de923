package ag.app.android.View.Hotel.CheckIn;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import ag.app.android.AeroGuestApplication;
import ag.app.android.BackendTest;
import ag.app.android.Control.Database.BookingsDb;
import ag.app.android.Injection.DaggerIApplicationsComponent;
import ag.app.android.Model.Hotel.Booking.ReservationModel;
import ag.app.android.R;
import ag.app.android.View.Hotel.MyBookings.Bookings.BookingsFragment;

public class CheckInActivityTest extends BackendTest {

    /** Signs in, takes the booking from the home's list as a card tap does and opens its check-in. */
    static CheckInActivity openCheckIn(String pms) {
        Activity home = signIn();
        BookingsFragment bookings = (BookingsFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        waitUntil(() -> bookings.adapter != null && !bookings.adapter.activeBookings.isEmpty());
        ReservationModel booking = bookings.adapter.activeBookings.stream()
                .filter(b -> pms.equals(b.getPMSBookingNumber())).findFirst().get();
        BookingsDb db = ((DaggerIApplicationsComponent) ((AeroGuestApplication) home.getApplication()).component)
                .bookingsDbProvider.get();
        db.storeBooking(booking.getId(), booking);
        System.out.println("MARK stored " + booking.getId());
        try { db.db.getData("BOOKING" + booking.getId(), ReservationModel.class); } catch (Throwable t) { t.printStackTrace(System.out); }
        Intent intent = new Intent(home, CheckInActivity.class).putExtra("BookingId", booking.getId());
        return Robolectric.buildActivity(CheckInActivity.class, intent).setup().visible().get();
    }

    static void dump(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f.getClass().getName());
            for (Fragment c : f.getChildFragmentManager().getFragments()) System.out.println("  CHILD " + c.getClass().getName());
        }
    }

    @Test
    public void explore() {
        CheckInActivity a = openCheckIn("CPH-1001");
        long end = System.currentTimeMillis() + 4000; waitUntil(() -> System.currentTimeMillis() > end);
        dump(a);
    }
}

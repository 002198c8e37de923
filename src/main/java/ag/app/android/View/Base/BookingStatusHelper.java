package ag.app.android.View.Base;

import ag.app.android.Control.Preferences;
import ag.app.android.Model.Hotel.Booking.ReservationModel;

/**
 * The current user's guest status in a booking, as ReservationGuestStatus reads it.
 */
public final class BookingStatusHelper {

    private BookingStatusHelper() {
    }

    /**
     * Null when the user is no guest of the booking. Needs a logged-in user.
     */
    public static String getBookingStatus(Preferences preferences, ReservationModel booking) {
        return ReservationGuestStatus.INSTANCE.getStatus(preferences, booking);
    }
}

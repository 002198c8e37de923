package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

/**
 * The rate a reservation was booked at, as the backend sends it with the reservation; kept with
 * the reservation and serialized with it.
 */
public class GuestRate implements Serializable {
}

package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;
import java.util.Objects;

/**
 * The rate a reservation was booked at, as the backend sends it with the reservation; kept with
 * the reservation and serialized with it.
 */
public class GuestRate implements Serializable {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // No fields, so any two rates are equal.
        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash();
    }
}

package ag.app.android.Model.Hotel.Booking.Locker;

import java.io.Serializable;

public class LockerDetailsRequestModel implements Serializable {
}

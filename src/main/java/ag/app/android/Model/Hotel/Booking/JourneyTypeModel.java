package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

public class JourneyTypeModel implements Serializable {
}

package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class RateHotelRequest implements Serializable {
}

package ag.app.android.Model.Hotel;

import java.io.Serializable;

public class HotelImage implements Serializable {
}

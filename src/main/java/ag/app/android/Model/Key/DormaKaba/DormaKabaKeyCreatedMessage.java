package ag.app.android.Model.Key.DormaKaba;

import java.io.Serializable;

public class DormaKabaKeyCreatedMessage implements Serializable {

    private String KeyId;
    private String HotelId;
    private String GuestId;

    public String getKeyId() {
        return KeyId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getGuestId() {
        return GuestId;
    }
}

package ag.app.android.Model.Key.Hotek;

import java.io.Serializable;

public class HotekKeyUnlockRequest implements Serializable {

    private String GuestId;
    private String HotelId;
    private String UserId;
    private String DoorId;
    private String DoorType;

    public HotekKeyUnlockRequest(String hotelId, String guestId, String userId, String doorType, String doorId) {
        this.HotelId = hotelId;
        this.GuestId = guestId;
        this.UserId = userId;
        this.DoorType = doorType;
        this.DoorId = doorId;
    }

    public String getGuestId() {
        return GuestId;
    }

    public String getHotelId() {
        return HotelId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getDoorId() {
        return DoorId;
    }
}

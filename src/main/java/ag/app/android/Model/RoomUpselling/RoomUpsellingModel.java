package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;

public class RoomUpsellingModel implements Serializable {

    private RoomUpsellingRoomModel RoomOptions;
    private IndoorMapRules QuadaRix;
    private AvailableRoomModel AssignAvailableRoom;

    public RoomUpsellingRoomModel getRoomOptions() {
        return RoomOptions;
    }

    public IndoorMapRules getQuadaRix() {
        return QuadaRix;
    }

    public AvailableRoomModel getAssignAvailableRoom() {
        return AssignAvailableRoom;
    }
}

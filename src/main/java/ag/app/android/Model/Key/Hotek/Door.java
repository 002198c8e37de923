package ag.app.android.Model.Key.Hotek;

import java.io.Serializable;

public class Door implements Serializable {

    private String DoorId;
    private String Type;

    public String getDoorId() {
        return DoorId;
    }

    public String getType() {
        return Type;
    }
}

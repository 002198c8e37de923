/*
 * Serializable wrapper around one list of Door objects; the constructor and the setter keep the
 * given list itself, and the no-argument constructor leaves it null.
 */
package ag.app.android.Model.Key.Hotek;

import java.io.Serializable;
import java.util.List;

public class HotekDoorResponse implements Serializable {
    private List<Door> Doors;

    public List<Door> getDoors() {
        return Doors;
    }

    public void setDoors (List<Door> doors) {
        Doors = doors;
    }

    public HotekDoorResponse(List<Door> doors) {
        Doors = doors;

    }
    public HotekDoorResponse() {
    }
}

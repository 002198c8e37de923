package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;

public class RoomFeature implements Serializable {

    private String Description;
    private String ImageUrl;
    private String Category;
    private int NumberOfRooms;
    private boolean Selected;
    private String Name;
    private boolean Disabled;
    private String Code;

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getCategory() {
        return Category;
    }

    public int getNumberOfRooms() {
        return NumberOfRooms;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }

    public String getName() {
        return Name;
    }

    public boolean isDisabled() {
        return Disabled;
    }

    public void setDisabled(boolean disabled) {
        this.Disabled = disabled;
    }

    public String getCode() {
        return Code;
    }
}

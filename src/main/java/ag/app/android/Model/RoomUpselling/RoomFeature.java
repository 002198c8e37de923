package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;
import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoomFeature that = (RoomFeature) o;
        // Selected and Disabled are not compared: the filter sheet sets them on its own copies, which
        // must still match the rooms' features.
        return Objects.equals(Description, that.Description) && Objects.equals(ImageUrl, that.ImageUrl) && Objects.equals(Category, that.Category) && Objects.equals(NumberOfRooms, that.NumberOfRooms) && Objects.equals(Name, that.Name) && Objects.equals(Code, that.Code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Description, ImageUrl, Category, NumberOfRooms, Name, Code);
    }
}

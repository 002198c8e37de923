package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;

public class Filters implements Serializable {

    private String Description;
    private int NumberOfRooms;
    private String ImageUrl;
    private String Category;
    private boolean Selected;

    public Filters(String category, String description, int numberOfRooms, String imageUrl) {
        this.Category = category;
        this.Description = description;
        this.NumberOfRooms = numberOfRooms;
        this.ImageUrl = imageUrl;
    }

    public Filters() {
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public int getNumberOfRooms() {
        return NumberOfRooms;
    }

    public void setNumberOfRooms(int numberOfRooms) {
        this.NumberOfRooms = numberOfRooms;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getCategory() {
        return Category;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        this.Selected = selected;
    }
}

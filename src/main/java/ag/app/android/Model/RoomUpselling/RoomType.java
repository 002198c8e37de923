package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;
import java.util.List;

public class RoomType implements Serializable {

    private String Currency;
    private String Price;
    private String ImageUrl;
    private String AvailableStatus;
    private String Description;
    private List<RoomFeature> TopRoomFeatures;
    private String Type;

    public RoomType(String description, String type, List<RoomFeature> topRoomFeatures, String price, String currency, String availableStatus, String imageUrl) {
        this.Description = description;
        this.Type = type;
        this.TopRoomFeatures = topRoomFeatures;
        this.Price = price;
        this.Currency = currency;
        this.AvailableStatus = availableStatus;
        this.ImageUrl = imageUrl;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getPrice() {
        return Price;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getAvailableStatus() {
        return AvailableStatus;
    }

    public String getDescription() {
        return Description;
    }

    public List<RoomFeature> getTopRoomFeatures() {
        return TopRoomFeatures;
    }

    public String getType() {
        return Type;
    }
}

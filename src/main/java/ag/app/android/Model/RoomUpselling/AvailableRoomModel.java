package ag.app.android.Model.RoomUpselling;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class AvailableRoomModel implements Serializable {

    private String Description;
    private String Number;
    private List<RoomFeature> RoomFeatures;
    private String Image;
    private String Type;
    private String Currency;
    private String Amount;
    private String AvailableStatus;
    private String UpsellId;
    private String Floor;
    private String PrioritizedCurrency;
    private String PrioritizedAmount;
    private boolean AnAdapterHeader;
    /**
     * Where the room lies on the indoor map; set from the map's location of the same number.
     */
    private Coordinates Coordinates;

    public AvailableRoomModel(String availableStatus, boolean anAdapterHeader) {
        this.AvailableStatus = availableStatus;
        this.AnAdapterHeader = anAdapterHeader;
    }

    public AvailableRoomModel() {
    }

    /**
     * A room the map shows that the upselling offer does not hold, e.g. type "NotAvailable".
     */
    public AvailableRoomModel(String number, String type, Coordinates coordinates) {
        this.Number = number;
        this.Type = type;
        this.Coordinates = coordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.Coordinates = coordinates;
    }

    /**
     * The map position of the room; its coordinates must be set first.
     */
    public LatLng parseCoordinatesToLatLng() {
        return new LatLng(Coordinates.getLatitude(), Coordinates.getLongitude());
    }

    public String getDescription() {
        return Description;
    }

    public String getNumber() {
        return Number;
    }

    public List<RoomFeature> getRoomFeatures() {
        return RoomFeatures;
    }

    public String getImage() {
        return Image;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getCurrency() {
        return Currency;
    }

    public String getAmount() {
        return Amount;
    }

    public String getAvailableStatus() {
        return AvailableStatus;
    }

    public void setAvailableStatus(String availableStatus) {
        this.AvailableStatus = availableStatus;
    }

    public String getUpsellId() {
        return UpsellId;
    }

    public String getFloor() {
        return Floor;
    }

    public String getPrioritizedCurrency() {
        return PrioritizedCurrency;
    }

    public String getPrioritizedAmount() {
        return PrioritizedAmount;
    }

    public boolean isAnAdapterHeader() {
        return AnAdapterHeader;
    }
}

package ag.app.android.Model.Map;

import com.google.android.gms.maps.model.LatLng;
import java.io.Serializable;

public class LocationSearchPlace implements Serializable {

    private String ItemType;
    private LatLng LatLng;
    private String Address;
    private String Id;
    private String PredictionGroupType;
    private String PredictionType;
    private String Name;
    private String City;

    public LocationSearchPlace(String id, String address, String predictionGroupType, String predictionType) {
        this.Id = id;
        this.Address = address;
        this.PredictionGroupType = predictionGroupType;
        this.PredictionType = predictionType;
    }

    public LocationSearchPlace() {
    }

    public LocationSearchPlace(String id, LatLng latLng, String name, String address, String city, String itemType) {
        this.Id = id;
        this.LatLng = latLng;
        this.Name = name;
        this.Address = address;
        this.City = city;
        this.ItemType = itemType;
    }

    public void setItemType(String itemType) {
        this.ItemType = itemType;
    }

    public LatLng getLatLng() {
        return LatLng;
    }

    public void setLatLng(LatLng latLng) {
        this.LatLng = latLng;
    }

    public String getAddress() {
        return Address;
    }
}

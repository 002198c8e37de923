package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class AvailabilityCircleRequest implements Serializable {

    private String SearchSessionToken;
    private String PlaceId;
    private String PredictionGroupType;
    private String PredictionType;
    private String GeoHash;
    private String GeoHashExtended;
    private String UserId;
    private int Radius;
    private String CheckIn;
    private String CheckOut;
    private List<RoomFilter> Rooms;
    private double Latitude;
    private double Longitude;
    private String ProviderCode;
    private String ProviderName;

    public AvailabilityCircleRequest(String placeId, String predictionGroupType, String predictionType, String searchSessionToken, String geoHash, String geoHashExtended, String userId, int radius, String checkIn, String checkOut, List<RoomFilter> rooms) {
        this.PlaceId = placeId;
        this.PredictionGroupType = predictionGroupType;
        this.PredictionType = predictionType;
        this.SearchSessionToken = searchSessionToken;
        this.GeoHash = geoHash;
        this.GeoHashExtended = geoHashExtended;
        this.UserId = userId;
        this.Radius = radius;
        this.CheckIn = checkIn;
        this.CheckOut = checkOut;
        this.Rooms = rooms;
    }

    public AvailabilityCircleRequest(String placeId, String predictionGroupType, String predictionType, String searchSessionToken, String geoHash, String geoHashExtended, String userId, double latitude, double longitude, int radius, String checkIn, String checkOut, List<RoomFilter> rooms) {
        this.PlaceId = placeId;
        this.PredictionGroupType = predictionGroupType;
        this.PredictionType = predictionType;
        this.SearchSessionToken = searchSessionToken;
        this.GeoHash = geoHash;
        this.GeoHashExtended = geoHashExtended;
        this.UserId = userId;
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.Radius = radius;
        this.CheckIn = checkIn;
        this.CheckOut = checkOut;
        this.Rooms = rooms;
    }

    public AvailabilityCircleRequest(double latitude, double longitude, String checkIn, String checkOut, String providerCode, String providerName, List<RoomFilter> rooms) {
        this.Latitude = latitude;
        this.Longitude = longitude;
        this.CheckIn = checkIn;
        this.CheckOut = checkOut;
        this.ProviderCode = providerCode;
        this.ProviderName = providerName;
        this.Rooms = rooms;
    }

    public String getSearchSessionToken() {
        return SearchSessionToken;
    }

    public void setSearchSessionToken(String searchSessionToken) {
        this.SearchSessionToken = searchSessionToken;
    }
}

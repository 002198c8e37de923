package ag.app.android.Model.Hotel.Booking.Grab;

import java.io.Serializable;

public class HotelInfoRequestModel implements Serializable {

    private String GeoHashExtended;
    private String GeoHash;
    private int Radius;
    private String SessionToken;
    private String PredictionType;
    private String PredictionGroupType;
    private String PlaceId;

    public HotelInfoRequestModel(String geoHashExtended, String geoHash, int radius, String sessionToken, String predictionType, String predictionGroupType, String placeId) {
        this.GeoHashExtended = geoHashExtended;
        this.GeoHash = geoHash;
        this.Radius = radius;
        this.SessionToken = sessionToken;
        this.PredictionType = predictionType;
        this.PredictionGroupType = predictionGroupType;
        this.PlaceId = placeId;
    }

    public HotelInfoRequestModel(int radius, String predictionType, String predictionGroupType, String placeId) {
        this.Radius = radius;
        this.PredictionType = predictionType;
        this.PredictionGroupType = predictionGroupType;
        this.PlaceId = placeId;
    }
}

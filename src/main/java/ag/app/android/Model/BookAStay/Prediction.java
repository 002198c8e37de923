package ag.app.android.Model.BookAStay;

import ag.app.android.Model.Hotel.Hotel;
import java.io.Serializable;
import java.util.List;

public class Prediction implements Serializable {

    private String Id;
    private String ItemType;
    private String Description;
    private Boolean Recent;
    private String PredictionType;
    private String ImageUrl;
    private double UserLat;
    private double UserLng;
    private String PredictionGroupType;
    private String GeoHash;
    private String GeoHashExtended;
    private String SearchInfo;
    private String SearchIndexExtended;
    private String SearchIndex;

    public Prediction(String itemType, String description) {
        this.ItemType = itemType;
        this.Description = description;
    }

    public Prediction() {
    }

    public Prediction(String id, String description, String predictionType, String imageUrl, String predictionGroupType,
                      String searchIndex, String searchIndexExtended, String geoHash, String geoHashExtended, String searchInfo) {
        this.Id = id;
        this.Description = description;
        this.PredictionType = predictionType;
        this.ImageUrl = imageUrl;
        this.PredictionGroupType = predictionGroupType;
        this.SearchIndex = searchIndex;
        this.SearchIndexExtended = searchIndexExtended;
        this.GeoHash = geoHash;
        this.GeoHashExtended = geoHashExtended;
        this.SearchInfo = searchInfo;
    }

    public String getId() {
        return Id;
    }

    public String getItemType() {
        return ItemType;
    }

    public void setItemType(String itemType) {
        this.ItemType = itemType;
    }

    public String getDescription() {
        return Description;
    }

    public Boolean getRecent() {
        return Recent;
    }

    public void setRecent(Boolean recent) {
        this.Recent = recent;
    }

    public String getPredictionType() {
        return PredictionType;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setUserLat(double userLat) {
        this.UserLat = userLat;
    }

    public void setUserLng(double userLng) {
        this.UserLng = userLng;
    }

    public String getPredictionGroupType() {
        return PredictionGroupType;
    }

    public String getGeoHash() {
        return GeoHash;
    }

    public String getGeoHashExtended() {
        return GeoHashExtended;
    }

    public String getSearchInfo() {
        return SearchInfo;
    }

    public String getSearchIndexExtended() {
        return SearchIndexExtended;
    }

    public String getSearchIndex() {
        return SearchIndex;
    }

    public enum PredictionType {
        Recent,
        Hotel,
        Organization,
        Landmark,
        Area,
        Airport,
        TrainStation,
        BusStation
    }

    public enum PredictionGroupType {
        AgPartner
    }

    public static boolean listContainsPlaceId(List<Prediction> predictions, String placeId) {
        for (Prediction prediction : predictions) {
            if (prediction != null && prediction.Id != null && prediction.Id.equals(placeId)) {
                return true;
            }
        }
        return false;
    }
}

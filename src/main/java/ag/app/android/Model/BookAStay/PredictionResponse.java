package ag.app.android.Model.BookAStay;

import java.io.Serializable;
import java.util.List;

public class PredictionResponse implements Serializable {

    private String SessionToken;
    private List<Prediction> PlacesPredictions;
    private List<Prediction> OrganizationPredictions;
    private List<Prediction> HotelPredictions;
    private List<Prediction> LandmarkPredictions;
    private List<Prediction> TransportPredictions;

    public String getSessionToken() {
        return SessionToken;
    }

    public List<Prediction> getPlacesPredictions() {
        return PlacesPredictions;
    }

    public List<Prediction> getOrganizationPredictions() {
        return OrganizationPredictions;
    }

    public List<Prediction> getHotelPredictions() {
        return HotelPredictions;
    }

    public List<Prediction> getLandmarkPredictions() {
        return LandmarkPredictions;
    }

    public List<Prediction> getTransportPredictions() {
        return TransportPredictions;
    }
}

package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class RankRequest implements Serializable {

    private String SearchInfo;
    private String PredictionType;
    private String PlaceId;

    public RankRequest(String searchInfo, String predictionType, String placeId) {
        this.SearchInfo = searchInfo;
        this.PredictionType = predictionType;
        this.PlaceId = placeId;
    }
}

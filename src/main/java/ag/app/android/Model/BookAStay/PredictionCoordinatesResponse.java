package ag.app.android.Model.BookAStay;

import java.io.Serializable;

public class PredictionCoordinatesResponse implements Serializable {

    private double CenterLatitude;
    private double CenterLongitude;

    public double getCenterLatitude() {
        return CenterLatitude;
    }

    public double getCenterLongitude() {
        return CenterLongitude;
    }
}

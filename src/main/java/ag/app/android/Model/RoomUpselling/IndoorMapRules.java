package ag.app.android.Model.RoomUpselling;

import java.io.Serializable;

public class IndoorMapRules implements Serializable {

    private String ApiKey;
    private boolean Enabled;
    private double Latitude;
    private double Longitude;
    private double ZoomFactor;

    public String getApiKey() {
        return ApiKey;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getZoomFactor() {
        return ZoomFactor;
    }
}

package ag.app.android.Model.Key.DormaKaba;

import java.io.Serializable;
import java.util.HashMap;

public class DormaKabaKeyChain implements Serializable {

    private String EndpointStatus;
    private int RequestDelay;
    private String EndpointId;
    private HashMap<String, GuestCheckIn> CheckIns;
    private int EndpointStatusPercentage;

    public String getEndpointStatus() {
        return EndpointStatus;
    }

    public int getRequestDelay() {
        return RequestDelay;
    }

    public String getEndpointId() {
        return EndpointId;
    }

    public HashMap<String, GuestCheckIn> getCheckIns() {
        return CheckIns;
    }

    public int getEndpointStatusPercentage() {
        return EndpointStatusPercentage;
    }
}

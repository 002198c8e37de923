package ag.app.android.Model.Key.DormaKaba;

import java.io.Serializable;
import java.util.List;

public class DormaKabaKeyChain implements Serializable {

    private String EndpointStatus;
    private int RequestDelay;
    private String EndpointId;
    private List<GuestCheckIn> CheckIns;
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

    public List<GuestCheckIn> getCheckIns() {
        return CheckIns;
    }

    public int getEndpointStatusPercentage() {
        return EndpointStatusPercentage;
    }
}

package ag.app.android.Model.Key.Tesa;

import java.io.Serializable;

public class RukoActivateRequest implements Serializable {

    private String AgentType;
    private String DeviceId;
    private String EndpointId;
    private String UserId;

    public RukoActivateRequest(String agentType, String deviceId, String endpointId, String userId) {
        this.AgentType = agentType;
        this.DeviceId = deviceId;
        this.EndpointId = endpointId;
        this.UserId = userId;
    }
}

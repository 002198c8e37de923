package ag.app.android.Model.Login;

import java.io.Serializable;

public class ThirdPartyLoginRequest implements Serializable {

    private String DormaKabaEndpointId;
    private String EndpointId;
    private String Source;
    private String DevId;
    private String Token;
    private String Identifier;

    public ThirdPartyLoginRequest(String dormaKabaEndpointId, String endpointId, String source, String devId, String token, String identifier) {
        this.DormaKabaEndpointId = dormaKabaEndpointId;
        this.EndpointId = endpointId;
        this.Source = source;
        this.DevId = devId;
        this.Token = token;
        this.Identifier = identifier;
    }
}

package ag.app.android.Model.Key.GuestKey;

import java.io.Serializable;

public class GuestKeyEndpointHealth implements Serializable {

    private String EndpointId;
    private String EndpointStatus;
    private String Description;
    private int EndpointStatusPercentage;

    public String getEndpointId() {
        return EndpointId;
    }

    public String getEndpointStatus() {
        return EndpointStatus;
    }

    public String getDescription() {
        return Description;
    }

    public int getEndpointStatusPercentage() {
        return EndpointStatusPercentage;
    }

    public enum EndpointStatusType {
        ActiveKeychainWithIssuedCredential,
        TimedOutEndpoint,
        UnableToFindEndpoint,
        ReceivedEndpoint,
        ActiveKeychainMissingCredentials,
        ActiveKeychain,
        ActiveKeychainWithIssuingCredential,
        AcknowledgedEndpoint,
        TerminatedEndpoint,
        RevokedKey
    }
}

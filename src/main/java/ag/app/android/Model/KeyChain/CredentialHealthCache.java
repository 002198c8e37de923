package ag.app.android.Model.KeyChain;

import java.io.Serializable;

public class CredentialHealthCache implements Serializable {

    private int EndpointPercentage;
    private String ExternalMobileKeyId;
    private String EndpointStatus;
    private String Label;
    private String Description;

    public CredentialHealthCache(int endpointPercentage, String externalMobileKeyId, String endpointStatus, String label, String description) {
        this.EndpointPercentage = endpointPercentage;
        this.ExternalMobileKeyId = externalMobileKeyId;
        this.EndpointStatus = endpointStatus;
        this.Label = label;
        this.Description = description;
    }

    public CredentialHealthCache() {
    }

    public int getEndpointPercentage() {
        return EndpointPercentage;
    }

    public void setEndpointPercentage(int endpointPercentage) {
        this.EndpointPercentage = endpointPercentage;
    }

    public String getExternalMobileKeyId() {
        return ExternalMobileKeyId;
    }

    public void setExternalMobileKeyId(String externalMobileKeyId) {
        this.ExternalMobileKeyId = externalMobileKeyId;
    }

    public String getEndpointStatus() {
        return EndpointStatus;
    }

    public void setEndpointStatus(String endpointStatus) {
        this.EndpointStatus = endpointStatus;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        this.Label = label;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }
}

package ag.app.android.Model.WebSocket;

import java.io.Serializable;
import java.util.List;

public class SeosMessage implements Serializable {

    private String Status;
    private String InvitationCode;
    private String EndpointId;
    private String NewStatus;
    private String CredentialStatus;
    private String Label;
    private List<String> Guests;
    private String CredentialId;
    private String Description;

    public String getStatus() {
        return Status;
    }

    public String getInvitationCode() {
        return InvitationCode;
    }

    public String getEndpointId() {
        return EndpointId;
    }

    public String getNewStatus() {
        return NewStatus;
    }

    public String getCredentialStatus() {
        return CredentialStatus;
    }

    public String getLabel() {
        return Label;
    }

    public List<String> getGuests() {
        return Guests;
    }

    public String getCredentialId() {
        return CredentialId;
    }

    public String getDescription() {
        return Description;
    }
}

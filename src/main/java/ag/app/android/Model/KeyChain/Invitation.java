package ag.app.android.Model.KeyChain;

import java.io.Serializable;

public class Invitation implements Serializable {

    private String EndpointId;
    private String InvitationCode;
    private String Status;

    public Invitation(String endpointId, String invitationCode, String status) {
        this.EndpointId = endpointId;
        this.InvitationCode = invitationCode;
        this.Status = status;
    }

    public String getEndpointId() {
        return EndpointId;
    }

    public String getInvitationCode() {
        return InvitationCode;
    }

    public String getStatus() {
        return Status;
    }
}

package ag.app.android.Event.Key.AssaAbloy;

/**
 * Asks to set up the Seos endpoint with this invitation.
 */
public class SetupEndpointMessage {
    public String UserId;
    public String EndpointId;
    public String InvitationCode;
    public String Status;
}

package ag.app.android.Event.Key.AssaAbloy;

/**
 * The Seos endpoint of the user is not set up yet; carries the pending invitation.
 */
public class EndpointNotSetupMessage {
    public String UserId;
    public String EndpointId;
    public String InvitationCode;
    public String Status;
}

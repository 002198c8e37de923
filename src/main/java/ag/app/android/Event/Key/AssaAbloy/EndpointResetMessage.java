package ag.app.android.Event.Key.AssaAbloy;

/**
 * The Seos endpoint was reset and must be set up again.
 */
public class EndpointResetMessage {
}

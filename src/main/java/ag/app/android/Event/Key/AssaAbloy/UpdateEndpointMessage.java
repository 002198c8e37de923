package ag.app.android.Event.Key.AssaAbloy;

/**
 * Asks to synchronise the Seos endpoint.
 */
public class UpdateEndpointMessage {
}

package ag.app.android.Event.Key.DormaKaba;

/**
 * The DormaKaba endpoint is not registered (any more).
 */
public class UnregisteredDormaKabaEndpointEvent {
}

package ag.app.android.Event;

/**
 * The Seos mobile keys service could not be reached.
 */
public class SeosConnectionErrorEvent {
}

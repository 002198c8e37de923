package ag.app.android.Event;

/**
 * The device went on or offline.
 */
public class InternetConnectionChangedEvent {
}

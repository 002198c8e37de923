package ag.app.android.Event.Key.DormaKaba;

/**
 * A DormaKaba reader was connected.
 */
public class DormaKabaReaderConnectEvent {
}

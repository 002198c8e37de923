package ag.app.android.Event;

/**
 * A booking was handed over by NFC.
 */
public class NfcShareSuccessMessage {
}

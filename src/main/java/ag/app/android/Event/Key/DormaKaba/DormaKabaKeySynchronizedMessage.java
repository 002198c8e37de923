package ag.app.android.Event.Key.DormaKaba;

/**
 * The DormaKaba keys were synchronised.
 */
public class DormaKabaKeySynchronizedMessage {
}

package ag.app.android.Handler;

/**
 * Acts on one received websocket or push message; the factories build one per message.
 */
public interface Handler {
    void handleMessage();
}

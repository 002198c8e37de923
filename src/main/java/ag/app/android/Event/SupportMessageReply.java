package ag.app.android.Event;

/**
 * Whether support has unread replies for the user.
 */
public class SupportMessageReply {
    private final boolean hasMessages;

    public SupportMessageReply(boolean hasMessages) {
        this.hasMessages = hasMessages;
    }

    public boolean isHasMessages() {
        return hasMessages;
    }
}

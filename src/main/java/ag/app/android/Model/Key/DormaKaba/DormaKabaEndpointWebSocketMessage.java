/*
 * Wraps a DormaKabaEndpointCreatedMessage with a message id, an id and a type string. It forms the
 * outer envelope of which the created message is the payload.
 */
package ag.app.android.Model.Key.DormaKaba;

public class DormaKabaEndpointWebSocketMessage {
    private String MessageId, Id, Type;
    /**
     * This field is public, so code can read or replace the payload directly without calling
     * setMessage.
     */
    public DormaKabaEndpointCreatedMessage Message;

    public String getId() {
        return Id;
    }

    public DormaKabaEndpointCreatedMessage getMessage() {
        return Message;
    }

    public String getMessageId() {
        return MessageId;
    }

    public String getType() {
        return Type;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMessage(DormaKabaEndpointCreatedMessage message) {
        Message = message;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public void setType(String type) {
        Type = type;
    }

    /**
     * The parameters arrive as messageId then id, while the body assigns Id first. The assignment
     * order has no effect, but the first two String arguments are easy to swap.
     */
    public DormaKabaEndpointWebSocketMessage(String messageId, String id, DormaKabaEndpointCreatedMessage message, String type) {
        Id = id;
        MessageId = messageId;
        Message = message;
        Type = type;
    }

    public DormaKabaEndpointWebSocketMessage() {
    }
}

/*
 * Event holding a single id string; the no-argument constructor leaves it null until setId is
 * called.
 */
package ag.app.android.Event;

public class StartPaymentWebSocketMessage {

    private String Id;

    public String getId() {
        return this.Id;
    }

    public void setId(String id) {
        this.Id = id;
    }
    public StartPaymentWebSocketMessage()
    {

    }
    public StartPaymentWebSocketMessage(String id)
    {
        this.Id = id;
    }
}

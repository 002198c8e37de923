package ag.app.android.Event;

import ag.app.android.Model.User.User;

/**
 * Asks the websocket service to connect for this user; hardReset drops an open connection first.
 */
public class StartWebSocketMessage {
    public String UserId;
    public String Token;
    public String PhoneNumber;
    public String DevId;
    public User user;
    public boolean hardReset;
}

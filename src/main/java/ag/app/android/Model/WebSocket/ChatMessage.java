package ag.app.android.Model.WebSocket;

import java.io.Serializable;

public class ChatMessage implements Serializable {
}

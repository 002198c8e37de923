package ag.app.android.Model.Request;

import java.io.Serializable;
import java.util.List;

public class RequestMessage implements Serializable {

    private List<Message> RequestMessages;
    private String Status;
    private String UserId;

    public RequestMessage(String userId, String status, List<Message> requestMessages) {
        this.UserId = userId;
        this.Status = status;
        this.RequestMessages = requestMessages;
    }

    public List<Message> getRequestMessages() {
        return RequestMessages;
    }

    public String getStatus() {
        return Status;
    }
}

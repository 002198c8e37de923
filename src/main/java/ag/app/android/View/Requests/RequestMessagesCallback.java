package ag.app.android.View.Requests;

/**
 * Callback for one request's messages; RequestsPresenter$2 opens the conversation.
 */
public class RequestMessagesCallback extends RequestsPresenter$2 {

    public RequestMessagesCallback(RequestsPresenter presenter, String requestId) {
        super(presenter, requestId);
    }
}

package ag.app.android.View.Requests;

/**
 * Callback for the booking of a request opened from a notification; RequestsPresenter$3 then loads
 * the request's messages.
 */
public class RequestBookingCallback extends RequestsPresenter$3 {

    public RequestBookingCallback(RequestsPresenter presenter, String requestId) {
        super(presenter, requestId);
    }
}

package ag.app.android.View.Support.CreateSupportTicketFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Support.Ticket;

/**
 * Callback for a new support ticket; the created ticket itself is not needed, TicketCreatedCallback
 * reports the outcome to the screen.
 */
public class CreateSupportTicketCallback extends ApiCallback<Ticket> {

    private final TicketCreatedCallback result;

    public CreateSupportTicketCallback(CreateSupportTicketPresenter presenter) {
        this.result = new TicketCreatedCallback(presenter);
    }

    @Override
    public void onSuccess(Ticket ticket) {
        result.onSuccess(null);
    }

    @Override
    public void onError(ApiError error) {
        result.onError(error);
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        result.onCustomServerError(response);
    }
}

package ag.app.android.View.Support.CreateSupportTicketFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.R;
import ag.app.android.Utils.ScreenHelpers;

/**
 * Callback for a new support ticket; the created ticket itself is not needed, TicketCreatedCallback
 * reports the outcome to the screen.
 */
public class CreateSupportTicketCallback extends ApiCallback<Ticket> {

    private final CreateSupportTicketPresenter presenter;
    private final TicketCreatedCallback result;

    public CreateSupportTicketCallback(CreateSupportTicketPresenter presenter) {
        this.presenter = presenter;
        this.result = new TicketCreatedCallback(presenter);
    }

    @Override
    public void onSuccess(Ticket ticket) {
        result.onSuccess(null);
    }

    /**
     * A ticket the backend refused gets the support screen's own message; offline, the
     * network message as before.
     */
    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached() && ScreenHelpers.isConnected(presenter.context)) {
            presenter.getView().showFatalError(presenter.context.getString(R.string.support_ticketNotSent));
        } else {
            result.onError(error);
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        result.onCustomServerError(response);
    }
}

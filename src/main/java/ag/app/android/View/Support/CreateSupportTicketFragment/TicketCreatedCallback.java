/*
 * Handles the response to a ticket-creation request for a CreateSupportTicketPresenter. Success
 * tells the view the ticket was created. Failures become one fatal error message: the connectivity
 * text when offline, the generic text when online, or the server's description for a custom server
 * error. Each handler returns early if the presenter has no attached view.
 */
package ag.app.android.View.Support.CreateSupportTicketFragment;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.R;

import ag.app.android.Utils.ScreenHelpers;

public class TicketCreatedCallback extends ApiCallback<Void> {
    /**
     * The view and the injected context are read from the presenter when the response arrives, not
     * when the callback is built.
     */
    final private CreateSupportTicketPresenter presenter;

    public TicketCreatedCallback(CreateSupportTicketPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Void object) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().supportTicketCreated();
    }

    @Override
    public void onError(ApiError error) {
        if (!presenter.isViewAttached()) {
            return;
        }
        // Connectivity is checked at failure time, so the message matches the network state when
        // the response arrives.
        if (!ScreenHelpers.isConnected(presenter.context)) {
            presenter.getView().showFatalError(presenter.context.getString(R.string.common_networkNotReachable));
        } else {
            presenter.getView().showFatalError(presenter.context.getString(R.string.rateHotelDialog_error));
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse errorResponse) {
        if (!presenter.isViewAttached()) {
            return;
        }
        presenter.getView().showFatalError(errorResponse.getDescription());
    }
}

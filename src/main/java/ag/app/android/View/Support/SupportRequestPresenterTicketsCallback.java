package ag.app.android.View.Support;

import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Support.Ticket;

import java.util.List;

/**
 * Keeps the user's tickets after one was created: they are held by the presenter and stored for
 * the ticket list, which reads them from the user database. Failures leave the stored list as it
 * was.
 */
public class SupportRequestPresenterTicketsCallback extends ApiCallback<List<Ticket>> {

    private final SupportRequestPresenter presenter;

    public SupportRequestPresenterTicketsCallback(SupportRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<Ticket> tickets) {
        presenter.tickets = tickets;
        // The same key as the support sheet: the current user's id, else the device id.
        String key = presenter.preferences.getCurrentUser() != null && presenter.preferences.getCurrentUser().getUserId() != null
                ? presenter.preferences.getCurrentUser().getUserId() : presenter.preferences.getDevId();
        presenter.userDb.updateTicketList(key, tickets);
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }

    @Override
    public void onCustomServerError(ServerErrorResponse response) {
        if (presenter.isViewAttached()) {
            presenter.getView().hideLoading();
        }
    }
}

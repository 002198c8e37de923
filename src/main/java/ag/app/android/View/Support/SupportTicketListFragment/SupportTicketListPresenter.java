/*
 * Loads the current user's support tickets from SupportApi and hands them to the attached
 * SupportTicketListView. On success it may mark one ticket as read, posts whether any unread reply
 * remains, caches the list in UserDb and shows it; failures become a dialog or a snackbar. Every
 * field must be set before getTickets is called.
 */
package ag.app.android.View.Support.SupportTicketListFragment;

import ag.app.android.Control.Database.UserDb;
import ag.app.android.Control.Preferences;
import ag.app.android.Event.SupportMessageReply;
import ag.app.android.Integration.api.ApiCallback;
import ag.app.android.Integration.api.ApiError;
import ag.app.android.Integration.api.SupportApi;
import ag.app.android.Integration.api.V2UserApi;
import ag.app.android.Model.Response.ServerErrorResponse;
import ag.app.android.Model.Support.Ticket;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.mvp.BasePresenter;

import android.content.Context;

import ag.app.android.Utils.ScreenHelpers;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class SupportTicketListPresenter extends BasePresenter<SupportTicketListView> {
    @Inject
    public SupportApi supportApi;
    @Inject
    public Context context;
    @Inject
    public UserDb userDb;
    @Inject
    public Preferences preferences;
    @Inject
    public V2UserApi v2UserApi;

    @Inject
    public SupportTicketListPresenter() {
    }

    /**
     * ticketID names a ticket to show as read; null leaves every flag as the server sent it.
     * Results that arrive after the view detaches are dropped.
     */
    public void getTickets(String ticketID) {
        supportApi.getTicketsByUserId().enqueue(new ApiCallback<List<Ticket>>() {
            @Override
            public void onSuccess(List<Ticket> result) {
                if (!isViewAttached()) return;

                // An empty result changes nothing: no event, no cache write and no redraw, so a
                // previously shown list stays on screen.
                if (result.size() > 0) {
                    // Only the first ticket with a matching id is cleared, and only in this local
                    // copy, before it is cached and shown.
                    if (ticketID != null) {
                        result.stream().filter(ticket -> ticket.getTicketID().equals(ticketID))
                                .findFirst()
                                .ifPresent(ticket -> ticket.setNewNotification(false));
                    }
                    Ticket ticketListNotification = result.stream().filter(Ticket::isNewNotification).findAny().orElse(null);
                    // Posts true when at least one ticket is still unread after that clearing,
                    // false otherwise.
                    EventBus.getDefault().post(new SupportMessageReply(ticketListNotification != null));

                    String userId;
                    if (preferences.getCurrentUser() != null && preferences.getCurrentUser().getUserId() != null) {
                        userId = preferences.getCurrentUser().getUserId();
                    } else {
                        userId = preferences.getDevId();
                    }
                    String ticketSomethings = "TICKETS" + userId;
                    userDb.db.putData(ticketSomethings, result);

                    getView().showTickets(result);
                }
            }

            @Override
            public void onError(ApiError error) {
                if (!isViewAttached()) return;
                // Without a connection a dialog reports the network problem; any other failure
                // shows a general error snackbar.
                if (!ScreenHelpers.isConnected(context)) {
                    getView().showError(Utils.getString(context, R.string.common_networkNotReachable));
                } else
                    Utils.showErrorSnackbar(context, Utils.getString(context, R.string.common_generalErrorMessage));
            }

            @Override
            public void onCustomServerError(ServerErrorResponse result) {
                if (!isViewAttached()) return;
                getView().showError(result.getDescription());
            }
        });
    }

}

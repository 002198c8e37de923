/*
 * Contract the presenter uses to show one ticket or the ticket list, plus the members of the
 * extended Error interface.
 */
package ag.app.android.View.Support.SupportTicketListFragment;

import ag.app.android.Model.Support.Ticket;
import ag.app.android.mvp.View;

import java.util.List;

public interface SupportTicketListView extends View, ag.app.android.View.GenericInterfaces.Error {
    void showTicket(Ticket ticket);

    void showTickets(List<Ticket> tickets);
}

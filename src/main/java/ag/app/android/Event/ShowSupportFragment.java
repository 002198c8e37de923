/*
 * Serializable event holding a ticket id and a FromError flag, set through the constructors or the
 * setters.
 */
package ag.app.android.Event;

import java.io.Serializable;

public class ShowSupportFragment implements Serializable {

    private String TicketId;
    private boolean FromError;
    
    public boolean getFromError() {
        return this.FromError;
    }

    public String getTicketId() {
        return this.TicketId;
    }

    public void setFromError(boolean fromError) {
        this.FromError = fromError;
    }

    public void setTicketId(String ticketId) {
        this.TicketId = ticketId;
    }
    /**
     * FromError stays false unless it is passed to the two-argument constructor or to
     * setFromError; the explicit assignment matches Java's default.
     */
    public ShowSupportFragment()
    {
        this.FromError = false;
    }
    public ShowSupportFragment(String ticketId)
    {
        this.FromError = false;
        this.TicketId = ticketId;
    }
    public ShowSupportFragment(String ticketId, boolean fromError)
    {
        this.TicketId = ticketId;
        this.FromError = fromError;
    }
}

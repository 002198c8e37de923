package ag.app.android.Model.Support;

import java.io.Serializable;

public class Ticket implements Serializable {

    private String TicketID;
    private boolean NewNotification;
    private Comment LastComment;

    public String getTicketID() {
        return TicketID;
    }

    public boolean isNewNotification() {
        return NewNotification;
    }

    public void setNewNotification(boolean newNotification) {
        this.NewNotification = newNotification;
    }

    public Comment getLastComment() {
        return LastComment;
    }
}

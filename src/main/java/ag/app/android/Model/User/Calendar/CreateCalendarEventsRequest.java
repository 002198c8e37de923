package ag.app.android.Model.User.Calendar;

import java.io.Serializable;
import java.util.List;

public class CreateCalendarEventsRequest implements Serializable {

    private String UserId;
    private List<CalendarEvent> Events;

    public CreateCalendarEventsRequest(String userId, List<CalendarEvent> events) {
        this.UserId = userId;
        this.Events = events;
    }
}

package ag.app.android.Model.User.Calendar;

import java.io.Serializable;

public class CalendarEvent implements Serializable {

    private String Title;
    private String StartDate;
    private String EndDate;
    private String Location;
    private String EventId;

    public CalendarEvent(String eventId, String startDate, String endDate, String location, String title) {
        this.Title = title;
        this.StartDate = startDate;
        this.EndDate = endDate;
        this.Location = location;
        this.EventId = eventId;
    }
}

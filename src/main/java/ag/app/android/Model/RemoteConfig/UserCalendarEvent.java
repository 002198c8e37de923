package ag.app.android.Model.RemoteConfig;

import java.io.Serializable;

public class UserCalendarEvent implements Serializable {

    private UpdateInterval UpdateInterval;

    public UpdateInterval getUpdateInterval() {
        return UpdateInterval;
    }

    /**
     * How often the calendar is read, in hours.
     */
    public static class UpdateInterval implements Serializable {
        private int ManualHours;

        public int getManualHours() {
            return ManualHours;
        }
    }
}

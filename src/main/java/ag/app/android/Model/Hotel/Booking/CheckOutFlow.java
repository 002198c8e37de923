package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

public class CheckOutFlow implements Serializable {

    private boolean Completed;
    private String Step;

    public boolean isCompleted() {
        return Completed;
    }

    public String getStep() {
        return Step;
    }
}

package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

public class CheckOutFlow implements Serializable {

    private boolean Completed;
    private String Step;
    private boolean Skipped;
    private int Order;

    public CheckOutFlow(String step, boolean completed, boolean skipped, int order) {
        this.Step = step;
        this.Completed = completed;
        this.Skipped = skipped;
        this.Order = order;
    }

    public boolean isCompleted() {
        return Completed;
    }

    public void setCompleted(boolean completed) {
        this.Completed = completed;
    }

    public String getStep() {
        return Step;
    }
}

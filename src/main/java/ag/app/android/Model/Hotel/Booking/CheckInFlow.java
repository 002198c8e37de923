package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

public class CheckInFlow implements Serializable {

    private String Step;
    private boolean Completed;
    private String ImageUrl;
    private boolean Skipped;
    private int Order;

    public CheckInFlow(String step, boolean completed, boolean skipped, int order, String imageUrl) {
        this.Step = step;
        this.Completed = completed;
        this.Skipped = skipped;
        this.Order = order;
        this.ImageUrl = imageUrl;
    }

    public String getStep() {
        return Step;
    }

    public boolean isCompleted() {
        return Completed;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}

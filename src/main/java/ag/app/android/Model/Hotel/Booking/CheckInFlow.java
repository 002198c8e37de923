package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;

public class CheckInFlow implements Serializable {

    private String Step;
    private boolean Completed;
    private String ImageUrl;
    private boolean Skipped;
    private int Order;
    /**
     * An optional step is left out of the step count shown in the progress bar.
     */
    private boolean Optional;

    public CheckInFlow(String step, boolean optional, boolean completed, int order, String imageUrl) {
        this.Step = step;
        this.Optional = optional;
        this.Completed = completed;
        this.Order = order;
        this.ImageUrl = imageUrl;
    }

    public String getStep() {
        return Step;
    }

    public boolean isCompleted() {
        return Completed;
    }

    public void setCompleted(boolean completed) {
        this.Completed = completed;
    }

    public boolean isOptional() {
        return Optional;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}

package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;
import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CheckInFlow that = (CheckInFlow) o;
        return Objects.equals(Step, that.Step) && Objects.equals(Completed, that.Completed) && Objects.equals(ImageUrl, that.ImageUrl) && Objects.equals(Skipped, that.Skipped) && Objects.equals(Order, that.Order) && Objects.equals(Optional, that.Optional);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Step, Completed, ImageUrl, Skipped, Order, Optional);
    }
}

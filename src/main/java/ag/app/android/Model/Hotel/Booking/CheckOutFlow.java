package ag.app.android.Model.Hotel.Booking;

import java.io.Serializable;
import java.util.Objects;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CheckOutFlow that = (CheckOutFlow) o;
        return Objects.equals(Completed, that.Completed) && Objects.equals(Step, that.Step) && Objects.equals(Skipped, that.Skipped) && Objects.equals(Order, that.Order);
    }

    @Override
    public int hashCode() {
        return Objects.hash(Completed, Step, Skipped, Order);
    }
}

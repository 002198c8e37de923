package ag.app.android.View.Components;

/**
 * Ends the debounce of a booking card tap: action 0 enables the whole card again.
 */
public class ReservationLayoutDelayedClick implements Runnable {
    private final ReservationLayout layout;
    private final int action;

    public ReservationLayoutDelayedClick(ReservationLayout layout, int action) {
        this.layout = layout;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            layout.setEnabled(true);
        }
    }
}

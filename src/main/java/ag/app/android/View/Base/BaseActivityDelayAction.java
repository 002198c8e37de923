package ag.app.android.View.Base;

import ag.app.android.View.Components.LoyaltyLayout;

/**
 * Enables the loyalty layout's header again once the tap's debounce delay has passed.
 */
public class BaseActivityDelayAction implements Runnable {
    private final LoyaltyLayout layout;

    public BaseActivityDelayAction(LoyaltyLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        new BaseActivityRunnable(layout).run();
    }
}

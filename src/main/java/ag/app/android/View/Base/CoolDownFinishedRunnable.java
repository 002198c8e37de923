package ag.app.android.View.Base;

import ag.app.android.Control.KeyChain.SeosKeyIntegration;

/**
 * Posted when the Seos cool-down ends: the key screen starts a new unlock attempt
 * (BaseActivityRunnable's branch for the cool-down task).
 */
public class CoolDownFinishedRunnable implements Runnable {
    private final SeosKeyIntegration.CoolDownTask task;

    public CoolDownFinishedRunnable(SeosKeyIntegration.CoolDownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        new BaseActivityRunnable(task).run();
    }
}

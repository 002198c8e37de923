package apdu;

import ag.app.android.View.Base.BaseActivityRunnable;
import ag.app.android.View.Components.AgKeyMainLayout;

/**
 * Follows the key's turn-back animation: hides the unlocking layout's profile view
 * (BaseActivityRunnable's action 33).
 */
public final class LayoutRunnable implements Runnable {
    public final AgKeyMainLayout layout;

    public LayoutRunnable(AgKeyMainLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        new BaseActivityRunnable(33, layout).run();
    }
}

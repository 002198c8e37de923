package ag.app.android.View.Base;

/**
 * Runs a second after Merlin reported a network: asks for the websocket to be started again for
 * the current user (BaseActivityRunnable's action for BaseActivity).
 */
public class ConnectedRunnable implements Runnable {
    private final BaseActivity activity;

    public ConnectedRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new BaseActivityRunnable(activity).run();
    }
}

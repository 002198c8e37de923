package ag.app.android.View.Base;

/**
 * Runs a while after Merlin reported a lost network: if the network is still gone, the user is
 * told once and the stored status becomes "Disconnected" (BaseActivityRunnable's action 30).
 */
public class ConnectionCheckRunnable implements Runnable {
    private final BaseActivity activity;

    public ConnectionCheckRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new BaseActivityRunnable(30, activity).run();
    }
}

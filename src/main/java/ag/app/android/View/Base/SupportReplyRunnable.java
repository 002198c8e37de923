package ag.app.android.View.Base;

import ag.app.android.Handler.OneSignal.SupportNotificationHandler;

/**
 * Opens the support sheet on the ticket a tapped support-reply notification names.
 */
public final class SupportReplyRunnable implements Runnable {
    public final SupportNotificationHandler handler;

    public SupportReplyRunnable(SupportNotificationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        new BaseActivityRunnable(handler).run();
    }
}

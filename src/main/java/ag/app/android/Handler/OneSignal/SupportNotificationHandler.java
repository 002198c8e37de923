/*
 * Acts on a support-reply push notification. If the app is in focus, it posts three events on the
 * default EventBus: a reply flag, a snackbar with the body, and a support message for the ticket.
 * Otherwise it schedules a SupportReplyRunnable for this handler after 500 ms.
 */
package ag.app.android.Handler.OneSignal;

import ag.app.android.Event.SupportMessageReply;
import ag.app.android.Handler.Handler;
import ag.app.android.Model.Layout.CustomSnackbarMessage;
import ag.app.android.Model.WebSocket.SupportWebSocketMessage;
import ag.app.android.R;
import ag.app.android.View.Base.SupportReplyRunnable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SupportNotificationHandler implements Handler {
    public final boolean isAppInFocus;
    public final Map<String, Object> dictionary;
    public final String body;

    public SupportNotificationHandler(boolean isAppInFocus, Map<String, Object> dictionary, String body) {
        this.isAppInFocus = isAppInFocus;
        this.dictionary = dictionary;
        this.body = body;
    }

    @Override
    public void handleMessage() {
        try {
            if(isAppInFocus) {
                EventBus.getDefault().post(new SupportMessageReply(true));
                EventBus.getDefault().post(new CustomSnackbarMessage(body, R.drawable.ic_messaging_icon_thin, R.color.colorPrimary, R.color.AG_White));
                // TicketID must be in the dictionary. A missing key throws here after the first
                // two events were already posted, and the catch below only prints the stack trace.
                EventBus.getDefault().post(new SupportWebSocketMessage(dictionary.get("TicketID").toString(), null));
            } else {
                // android.os.Handler() binds to the calling thread's Looper. On a thread without
                // one the constructor throws, and the catch swallows the error.
                new android.os.Handler().postDelayed(new SupportReplyRunnable(this), 500L);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

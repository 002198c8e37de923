package ag.app.android.Utils;

import ag.app.android.Event.BookingReceivedMessage;
import ag.app.android.Handler.Handler;

import org.greenrobot.eventbus.EventBus;

/**
 * The handler for a "BookingClaimed" websocket message: a booking now belongs to the user, so the
 * bookings list reloads.
 */
public class BookingClaimedHandler implements Handler {
    public final int zza;

    public BookingClaimedHandler(int zza) {
        this.zza = zza;
    }

    @Override
    public void handleMessage() {
        EventBus.getDefault().post(new BookingReceivedMessage());
    }
}

package ag.app.android.Utils;

import ag.app.android.Event.BookingReceivedMessage;
import ag.app.android.Handler.Handler;

import org.greenrobot.eventbus.EventBus;

/**
 * The handler for a "BookingClaimed" websocket message (a merged name that clashes with Play
 * services' internal zzf): a booking now belongs to the user, so the bookings list reloads.
 */
public class zzf implements Handler {
    public final int zza;

    public zzf(int zza) {
        this.zza = zza;
    }

    @Override
    public void handleMessage() {
        EventBus.getDefault().post(new BookingReceivedMessage());
    }
}

package com.google.android.gms.internal.measurement;

import ag.app.android.Event.BookingReceivedMessage;
import ag.app.android.Event.BookingSharedEvent;
import ag.app.android.Handler.Handler;

import org.greenrobot.eventbus.EventBus;

/**
 * The project's handler for a "BookingShared" websocket message: the screens showing the bookings
 * reload them.
 */
public class BookingSharedHandler implements Handler {
    public final int zza;

    public BookingSharedHandler(int zza) {
        this.zza = zza;
    }

    @Override
    public void handleMessage() {
        EventBus.getDefault().post(new BookingSharedEvent());
        // The bookings list reloads as for any booking the user receives.
        EventBus.getDefault().post(new BookingReceivedMessage());
    }
}

/*
 * Bound service that gives its clients a Binder whose getService() returns the instance itself, so
 * they can reach the injected HotelDb and V2HotelApi directly. Clients may set handler and
 * runnable; onDestroy removes that runnable's pending posts.
 */
package ag.app.android.Service;

import ag.app.android.Control.Database.HotelDb;
import ag.app.android.Integration.api.V2HotelApi;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import javax.inject.Inject;

public class FetchHotelsService extends Service {

    public static final int $r8$clinit;

    static {
        $r8$clinit = 0;
    }

    @Inject
    public HotelDb hotelDb;

    @Inject
    public V2HotelApi hotelApi;

    /**
     * Both stay null until set from outside; onDestroy cancels only when handler is non-null.
     */
    public Handler handler = null;
    public Runnable runnable = null;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    // Binder given to clients
    public final IBinder mBinder = new SetupFetchHotelServiceBinder();

    /**
     * Class used for the client Binder.
     */
    public class SetupFetchHotelServiceBinder extends Binder {
        public FetchHotelsService getService() { return FetchHotelsService.this; }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removes only this runnable's pending posts on this handler, so it cannot run after
            // the service is destroyed.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }
}

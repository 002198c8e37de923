/*
 * Bound service whose binder hands out the service instance itself, giving a client direct access
 * to the public shortCutManager field.
 */
package ag.app.android.Service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Binder;
import android.os.IBinder;

public class ShortCutService extends Service {


    public ShortcutManager shortCutManager;
    public final IBinder mBinder = new SetupShortCutServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;    }

    /**
     * ShortcutManager exists only from API 25, so lint's NewApi check is silenced here.
     */
    @SuppressLint("NewApi")
    public class SetupShortCutServiceBinder extends Binder {
        public ShortCutService getService() { return ShortCutService.this; }
    }

    @Override
    public void onDestroy() {
        // Always fails with a NullPointerException.
        throw null;
    }
}

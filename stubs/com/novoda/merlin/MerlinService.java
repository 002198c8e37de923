/* Stand-in for novoda Merlin's MerlinService (Merlin is not served): a bound service that follows the platform
   ConnectivityManager's default network. It tells the bound activity the network status when it binds, then
   connect callbacks when a network comes and disconnect callbacks when it goes, on the main thread. */
package com.novoda.merlin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class MerlinService extends Service {
    public static boolean isBound;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ConnectivityManager connectivityManager;
    private MerlinServiceBinder.ListenerHolder listeners;
    private Boolean connected;

    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            main.post(() -> changed(true));
        }

        @Override
        public void onLost(Network network) {
            main.post(() -> changed(false));
        }
    };

    final class LocalBinder extends Binder {
        MerlinService getService() {
            return MerlinService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        isBound = true;
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isBound = false;
        stopWatching();
        listeners = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        stopWatching();
        super.onDestroy();
    }

    /** The bound activity hears the current status now and each change from here on. */
    void report(MerlinServiceBinder.ListenerHolder listeners) {
        this.listeners = listeners;
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
        NetworkInfo active = connectivityManager.getActiveNetworkInfo();
        connected = active != null && active.isConnected();
        listeners.bindCallbackManager.onMerlinBind(new NetworkStatus(connected ? NetworkStatus.State.AVAILABLE : NetworkStatus.State.UNAVAILABLE));
    }

    private void changed(boolean nowConnected) {
        if (listeners == null || (connected != null && connected == nowConnected)) return;
        connected = nowConnected;
        if (nowConnected) listeners.connectCallbackManager.onConnect();
        else listeners.disconnectCallbackManager.onDisconnect();
    }

    private void stopWatching() {
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException notRegistered) {
                // already gone
            }
            connectivityManager = null;
        }
    }
}

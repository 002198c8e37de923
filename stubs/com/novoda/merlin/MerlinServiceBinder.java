/* Stand-in for novoda Merlin's MerlinServiceBinder (Merlin is not served): what an activity needs to bind the
   MerlinService and hear its connectivity callbacks. */
package com.novoda.merlin;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MerlinServiceBinder {
    public final Context context;
    public final ListenerHolder listenerHolder;
    public final ResponseCodeValidator validator;
    public MerlinServiceConnection merlinServiceConnection;

    public MerlinServiceBinder(Context context, ConnectCallbackManager connectCallbackManager,
                               DisconnectCallbackManager disconnectCallbackManager, BindCallbackManager bindCallbackManager,
                               Endpoint endpoint, ResponseCodeValidator validator) {
        this.context = context;
        this.listenerHolder = new ListenerHolder(connectCallbackManager, disconnectCallbackManager, bindCallbackManager);
        this.validator = validator;
    }

    /** The three callback managers the service reports to. */
    public static final class ListenerHolder {
        final ConnectCallbackManager connectCallbackManager;
        final DisconnectCallbackManager disconnectCallbackManager;
        final BindCallbackManager bindCallbackManager;

        ListenerHolder(ConnectCallbackManager connect, DisconnectCallbackManager disconnect, BindCallbackManager bind) {
            connectCallbackManager = connect;
            disconnectCallbackManager = disconnect;
            bindCallbackManager = bind;
        }
    }

    /** Once bound, the service reports to the holder's callbacks. */
    public static class MerlinServiceConnection implements ServiceConnection {
        private final ListenerHolder listenerHolder;

        public MerlinServiceConnection(Context context, ListenerHolder listenerHolder, Endpoint endpoint,
                                       ResponseCodeValidator validator) {
            this.listenerHolder = listenerHolder;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof MerlinService.LocalBinder) {
                ((MerlinService.LocalBinder) binder).getService().report(listenerHolder);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}

/*
 * Runs as a foreground service that waits for network changes and reports them. onCreate puts up
 * the required ongoing notification. onStartCommand registers a one-shot NetworkCallback through
 * WifiServiceRunnable on the main looper. The first onAvailable or onLost posts a
 * WifiConnectionMessage to EventBus, unregisters the callback and stops the service. When a
 * network becomes available, an optional ActionUrl extra from the starting intent is opened in
 * BrowserActivity.
 */
package ag.app.android.Service;

import ag.app.android.Event.WifiConnectionMessage;
import ag.app.android.R;
import ag.app.android.Utils.Utils;
import ag.app.android.View.Hotel.Dashboard.Browser.BrowserActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import org.greenrobot.eventbus.EventBus;

public class WifiService extends Service {

    public Handler handler = null;
    public Runnable runnable = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android 8, a notification channel must exist before the foreground notification is
        // shown. IMPORTANCE_NONE and PRIORITY_MIN keep that notification as unobtrusive as the
        // platform allows.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "ag.app.android.Service";
            String channelName = "Wifi Service Channel";
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.drawable.ic_aeroguest)
                    .setContentTitle(Utils.getString(this, R.string.common_aeroguestIsRunning))
                    .setPriority(NotificationCompat.PRIORITY_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            startForeground(2, notification);
        } else {
            // Older releases need no channel, so a bare Notification with id 1 is used.
            startForeground(1,new Notification());
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(runnable);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new Handler is made on every start command, and onDestroy uses whichever one was made
        // last.
        handler = new Handler(getBaseContext().getMainLooper());

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                EventBus.getDefault().post(new WifiConnectionMessage(true));
                if(intent != null) {
                    String actionUrl = intent.getStringExtra("ActionUrl");

                    if (actionUrl != null && !actionUrl.equals("")) {
                        Intent newIntent = new Intent(getBaseContext(), BrowserActivity.class);
                        // Starting an activity from a service context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.putExtra("WEB_URL_EXTRA_KEY ", actionUrl);

                        try {
                            // Blocks the callback's thread for half a second before the browser
                            // opens. An interrupt cuts the wait short and restores the interrupt
                            // flag.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                        startActivity(newIntent);
                    }
                }
                // Unregistering from inside the callback makes it one-shot for this registration.
                connectivityManager.unregisterNetworkCallback(this);
                stopSelf();
            }

            @Override
            public void onLost(@NonNull Network network) {
                EventBus.getDefault().post(new WifiConnectionMessage(false));
                connectivityManager.unregisterNetworkCallback(this);
                stopSelf();
            }
        };

        // Registration happens in the runnable posted to the main-looper handler rather than
        // directly here.
        runnable = new WifiServiceRunnable(connectivityManager, callback);
        handler.post(runnable);

        // The service is not recreated if the system kills it while waiting.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package ag.app.android.Control.BroadcastReceiver;

import ag.app.android.Event.LocationStatusChangedMessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a LocationStatusChangedMessage telling whether GPS or network location is on after a
 * provider change.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        boolean activated = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        EventBus.getDefault().post(new LocationStatusChangedMessage(activated));
    }
}

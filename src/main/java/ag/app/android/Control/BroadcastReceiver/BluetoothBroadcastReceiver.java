package ag.app.android.Control.BroadcastReceiver;

import ag.app.android.Event.BluetoothActivationMessage;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a BluetoothActivationMessage when the adapter has turned on or off; the turning states are
 * not posted.
 */
public class BluetoothBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            EventBus.getDefault().post(new BluetoothActivationMessage(true));
        } else if (state == BluetoothAdapter.STATE_OFF) {
            EventBus.getDefault().post(new BluetoothActivationMessage(false));
        }
    }
}

package com.bratevio.bluetoothlowenergy.tasks;

import android.content.Context;

import com.solravex.tesalocklibrary.CardReadTask;

public abstract class BluetoothTaskWithExtra extends BluetoothTask {

    public BluetoothTaskWithExtra(Context context, Long connectTimeout, Long disconnectTimeout) {
        super(context, connectTimeout, disconnectTimeout);
    }

    public interface OnCompletion<T> {
        void onCompletion(BluetoothTaskResponse bluetoothTaskResponse, T extra);
    }
    public OnCompletion completionListener;

    @Override
    public void onPostExecute(final BluetoothTaskResponse result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread. The extra is the CardReadTask's lockResponse, so
        // this task must be a CardReadTask.
        if(completionListener!=null)
            completionListener.onCompletion(result, ((CardReadTask)this).lockResponse);
    }

}

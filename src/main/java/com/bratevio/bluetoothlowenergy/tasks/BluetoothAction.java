package com.bratevio.bluetoothlowenergy.tasks;

import com.bratevio.bluetoothlowenergy.ScannedDevice;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public abstract class BluetoothAction implements Callable {

    public final ScannedDevice device;

    public enum BluetoothActionResult {
        COMPLETED, TIMED_OUT, FAILED, PARTIAL_RESULT, SEND_NEXT_CMD, FAILED_NOT_DISCONNECT
    }


    public BluetoothAction(ScannedDevice device, float weight) {
        this.weight = weight;
        this.device = device;
    }

    @Override
    public Object call() throws Exception {
        return bluetoothCall();
    }

    public abstract BluetoothActionResult bluetoothCall() throws Exception;

    public int getTimeoutInMs() {
        return 30000;
    }

    public HashMap<UUID, List<UUID>> getRequiredCharacteristics() {
        return new HashMap<>();
    }

    /**
     * Progress is this action's own percentage. Negative values and values above 100 become 100.
     * The task total grows by weight × step. For example, weight 2 going from 0 to 50 adds 100,
     * which shows as 10% when totalWeight is 10.
     */
    public final void reportProgress(float progress) {
        if (0 > progress || progress > 100) progress = 100;
        if (progressListener != null) {
            // Add this action's weighted progress step to the task's overall progress
            BluetoothTaskProgressListener listener = (BluetoothTaskProgressListener) progressListener;
            BluetoothTask task = listener.task;
            float previousTaskProgress = task.progress;
            float delta = progress - listener.progressValues[0];
            task.progress = listener.action.weight * delta + previousTaskProgress;
            listener.progressValues[0] = progress;
            int percent = Math.round(task.progress / task.totalWeight);
            BluetoothTask.publishTaskProgress(listener.task, new Integer[]{percent});
        }
    }


    public final float weight;
    /**
     * This is set from getTimeoutInMs() during construction, before subclass fields are assigned.
     * Integer.MAX_VALUE makes the task wait without a limit.
     */
    public int timeoutMs = getTimeoutInMs();
    public interface onProgressChangeListener {
    }

    public onProgressChangeListener progressListener;
}

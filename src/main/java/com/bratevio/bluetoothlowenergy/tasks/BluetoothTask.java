package com.bratevio.bluetoothlowenergy.tasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.bratevio.bluetoothlowenergy.BLEManager;
import com.bratevio.bluetoothlowenergy.ScannedDevice;
import com.solravex.tesalocklibrary.CardReadTask;
import com.solravex.tesalocklibrary.CharacteristicReadListener;
import com.solravex.tesalocklibrary.CommandListener;
import com.solravex.tesalocklibrary.LockCredentials;
import com.solravex.tesalocklibrary.LockTask;
import com.solravex.tesalocklibrary.PacketWriter;
import com.solravex.tesalocklibrary.PasswordWriter;
import com.solravex.tesalocklibrary.TESALock;
import com.solravex.tesalocklibrary.ValueWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs the actions strictly in order on a background thread. The task must also be a LockTask and
 * a CardReadTask, because doInBackground casts it to both.
 */
public abstract class BluetoothTask extends AsyncTask<ScannedDevice, Integer, BluetoothTask.BluetoothTaskResponse> {

    @SuppressWarnings("WeakerAccess")
    public enum BluetoothTaskResponse {
        COMPLETED, TIMED_OUT, FAILED, DISCONNECTED
    }

    public final Context context;
    public final Long connectTimeout;
    public final Long disconnectTimeout;
    public float progress;
    public float totalWeight;

    public BluetoothTask(Context context, Long connectTimeout, Long disconnectTimeout) {
        this.context = context;
        this.connectTimeout = connectTimeout;
        this.disconnectTimeout = disconnectTimeout;
    }

    public static void publishTaskProgress(BluetoothTask task, Integer[] values) {
        task.publishProgress(values);
    }

    @Override
    public BluetoothTaskResponse doInBackground(ScannedDevice... deviceList) {
        if (context instanceof Activity) BLEManager.checkBluetoothStatusAndAsk(((Activity) context));
        progress = 0f;

        // Only the first device is used, so an empty argument list throws.
        ScannedDevice device = deviceList[0];

        // Build the lock's action list
        LockTask lockTask = (LockTask) this;
        lockTask.owner.attachDevice(device);
        TESALock lock = lockTask.owner;
        CardReadTask cardReadTask = (CardReadTask) lockTask;
        ArrayList<BluetoothAction> tasks = new ArrayList<>();
        PasswordWriter passwordWriter = new PasswordWriter(lock, cardReadTask.credentials);
        // The MTU change and PacketWriter are added only when the credentials carry a cross script.
        if (cardReadTask.credentials.payload != null) {
            tasks.add(new ActionRequestMTUChange(lock.device, 512));
        }
        tasks.add(new ActionReadCharacteristics(lock.device, TESALock.deviceInfoServiceUuid, TESALock.deviceNameUuid));
        tasks.add(new ActionReadCharacteristics(lock.device, TESALock.lockServiceUuid, TESALock.lockStatusUuid));
        ActionReadCharacteristics versionRead = new ActionReadCharacteristics(lock.device,
                TESALock.deviceInfoServiceUuid2, TESALock.firmwareVersionUuid);
        versionRead.readListener = new CharacteristicReadListener(cardReadTask, passwordWriter);
        tasks.add(versionRead);
        // Subscribing must come before the writers so their replies arrive as notifications.
        tasks.add(new ActionSubscribeToCharacteristics(lock.device, TESALock.lockServiceUuid, TESALock.lockCommandUuid));
        tasks.add(new ValueWriter(lock, cardReadTask.commandValue));
        LockCredentials credentials = cardReadTask.credentials;
        if (credentials.payload != null) {
            tasks.add(new PacketWriter(lock, credentials));
        }
        // The listener is set before the writer runs. The writer clears it once the response is
        // finished.
        passwordWriter.listener = new CommandListener(cardReadTask);
        tasks.add(passwordWriter);

        //Build complete connect-run-disconnect task if not already done
        boolean connectAndDisconnectAdded = false;
        //is connected OR is the first enqueued action a connect task ?
        if (device.connectionState != ScannedDevice.BLEConnectionState.DISCONNECTED ||
                (tasks.size() != 0 && tasks.get(0) instanceof ActionConnectToDevice)) {
            //We are already managing the connecting/disconnecting processes ourselves
        } else { //We need to connect/disconnect ourselves
            // The required characteristics of every action are merged per service without
            // duplicates, so the single connect step discovers all of them.
            HashMap<UUID, List<UUID>> requiredCharacteristics = new HashMap<>();
            for (BluetoothAction action : tasks) {
                HashMap<UUID, List<UUID>> requestedUuids = action.getRequiredCharacteristics();
                for (UUID serviceUuid : requestedUuids.keySet()) {
                    List<UUID> list = requestedUuids.get(serviceUuid);
                    // Merge the characteristics of all actions per service
                    List<UUID> merged = requiredCharacteristics.get(serviceUuid);
                    if (merged == null) {
                        merged = new ArrayList<>();
                        requiredCharacteristics.put(serviceUuid, merged);
                    }
                    for (UUID characUuid : list)
                        if (!merged.contains(characUuid))
                            merged.add(characUuid);
                }
            }
            //a. Add at the beginning a connect command
            ActionConnectToDevice connectAction;
            if(connectTimeout==null) {
                connectAction = new ActionConnectToDevice(this.context, device);
            } else {
                connectAction = new ActionConnectToDevice(this.context, device, connectTimeout.longValue());
            }
            connectAction.requiredCharacteristics = requiredCharacteristics;
            for (UUID deviceUuid : requiredCharacteristics.keySet()) {
                deviceUuid.toString();
                for (UUID charUuid : requiredCharacteristics.get(deviceUuid)) {
                    new StringBuilder("\t").append(charUuid.toString());
                }
            }
            // The connect action is inserted after merging, so its own requirements are not part
            // of the map.
            tasks.add(0, connectAction);
            //b. Add at the end a disconnect command
            BluetoothAction disconnectAction;
            if(disconnectTimeout==null) {
                disconnectAction = new ActionDisconnect(device);
            } else {
                disconnectAction = new ActionDisconnect(device, disconnectTimeout);
            }
            tasks.add(disconnectAction);
            //c. Set flag
            connectAndDisconnectAdded = true;
        }

        //Set total weight
        totalWeight = 0;
        // The total includes the added connect and disconnect weights, which reportProgress
        // divides by.
        for (BluetoothAction action : tasks)
            totalWeight += action.weight;

        //Run
        BluetoothTaskResponse status = BluetoothTaskResponse.FAILED;
        // Each action is awaited before the next is submitted, so only one action runs at a time.
        ExecutorService executorService = Executors.newFixedThreadPool(4);
        int actionCharacteristicReadId = 0x0;
        for (BluetoothAction task : tasks) {
            float[] actionProgress = {0};
            StringBuilder builder = new StringBuilder("Task[").append(this.getClass().getName()).append("] Action[");
            builder.append(actionCharacteristicReadId).append("] ").append(task.getClass().getName());
            // if while running a new action we realize the connection has been lost, skip the rest
            if(device.connectionState == ScannedDevice.BLEConnectionState.DISCONNECTED
                    && !(task instanceof ActionConnectToDevice)
                    && !(task instanceof ActionDisconnect)) {
                return BluetoothTaskResponse.DISCONNECTED;
            }
            task.progressListener = new BluetoothTaskProgressListener(this, actionProgress, task);
            Future<BluetoothAction.BluetoothActionResult> result = executorService.submit(task);
            try {
                BluetoothAction.BluetoothActionResult actionResult;
                // When this wait times out, the action itself is not stopped, and the result
                // counts as TIMED_OUT.
                if (task.timeoutMs != Integer.MAX_VALUE) {
                    try {
                        actionResult = result.get(task.timeoutMs, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        e.printStackTrace();
                        actionResult = BluetoothAction.BluetoothActionResult.TIMED_OUT;
                    }
                } else actionResult = result.get();
                // A partial result counts as success and moves on to the next action.
                if (actionResult == BluetoothAction.BluetoothActionResult.COMPLETED
                        || actionResult == BluetoothAction.BluetoothActionResult.PARTIAL_RESULT) {
                    status = BluetoothTaskResponse.COMPLETED;
                } else {
                    task.getClass().toString();
                    Objects.toString(actionResult);
                    BluetoothTaskResponse nextStatus = BluetoothTaskResponse.FAILED;
                    // Only TIMED_OUT maps to TIMED_OUT. Every other failure maps to FAILED.
                    if (actionResult != BluetoothAction.BluetoothActionResult.FAILED
                            && actionResult == BluetoothAction.BluetoothActionResult.TIMED_OUT)
                        nextStatus = BluetoothTaskResponse.TIMED_OUT;
                    // The device stays connected only when this task did not add
                    // connect/disconnect itself and the result is not FAILED.
                    if (!connectAndDisconnectAdded && actionResult != BluetoothAction.BluetoothActionResult.FAILED) {
                        return nextStatus;
                    }
                    device.disconnect();
                    return nextStatus;
                }
            } catch (InterruptedException | ExecutionException e) {
                // An exception thrown inside an action is only logged, and the loop continues with
                // the status unchanged.
                e.printStackTrace();
            }
            actionCharacteristicReadId++;
        }
        // 100% is published only after every action has passed.
        publishProgress(100);
        return status;
    }


    @Override
    public void onPostExecute(final BluetoothTaskResponse result) {
        super.onPostExecute(result);
    }

    @Override
    public void onProgressUpdate(final Integer... values) {
        super.onProgressUpdate(values);
    }


}

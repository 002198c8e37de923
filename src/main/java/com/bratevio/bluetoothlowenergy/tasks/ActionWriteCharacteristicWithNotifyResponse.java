package com.bratevio.bluetoothlowenergy.tasks;

import android.text.TextUtils;

import com.bratevio.bluetoothlowenergy.BLEGattCallback;
import com.bratevio.bluetoothlowenergy.CharacteristicNotFoundException;
import com.bratevio.bluetoothlowenergy.CharacteristicWriteTimeoutException;
import com.bratevio.bluetoothlowenergy.OnCharacteristicChangedListener;
import com.bratevio.bluetoothlowenergy.ScannedDevice;
import com.bratevio.bluetoothlowenergy.hexUtil.HexManager;
import com.solravex.tesalocklibrary.CardReadTask;
import com.solravex.tesalocklibrary.CommandListener;
import com.solravex.tesalocklibrary.LockOpenResponse;
import com.solravex.tesalocklibrary.PasswordWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Writes a command to one characteristic and collects the reply from notifications on a second one
 * (serviceUuid2/characteristicUuid2). The listener casts this object to PasswordWriter, so any
 * instance that is not one throws ClassCastException on the first notification.
 */
public abstract class ActionWriteCharacteristicWithNotifyResponse extends ActionWriteCharacteristic {

    public final UUID serviceUuid2;
    public final UUID characteristicUuid2;
    /**
     * A value of zero or less means the default wait of 10 seconds per notification (see the wait
     * step in bluetoothCall).
     */
    public long timeout = -1;
    public TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    public static final TimeUnit defaultTimeUnit = TimeUnit.SECONDS;

    public ActionWriteCharacteristicWithNotifyResponse(ScannedDevice device, UUID serviceUuid, UUID characteristicUuid,
                                                       UUID serviceUuid2, UUID characteristicUuid2) {
        super(device, serviceUuid, characteristicUuid);
        this.serviceUuid2 = serviceUuid2;
        this.characteristicUuid2 = characteristicUuid2;
    }

    public double accumulatedWeight = 0;

    /**
     * Weights add up to a percentage of getTotalWeight(). For example, 30 + 66 out of a total of
     * 192 reports 50. reportProgress caps anything out of range at 100.
     */
    public void addProgress(double weight) {
        accumulatedWeight += weight;
        reportProgress((int) Math.round(accumulatedWeight/getTotalWeight()*100));
    }

    @Override
    public BluetoothActionResult bluetoothCall() throws Exception {
        // Semaphore used to synchronize write/notifyResultIsOk operations
        final Semaphore semaphore = new Semaphore(0);
        // A one-element array lets the anonymous listener hand its result back to this thread.
        // Starting at SEND_NEXT_CMD makes the loop write the command once.
        final BluetoothActionResult resultRef[] = new BluetoothActionResult[] { BluetoothActionResult.SEND_NEXT_CMD };
        addProgress(30);

        // Set this action's listener in order to be notified
        OnCharacteristicChangedListener notificationListener =
                new OnCharacteristicChangedListener() {

                    @Override
                    public Object parseContent(byte[] value) {
                        return value;
                    }

                    @Override
                    public void characteristicChangedTo(Object contentObject) {
                        byte[] value = (byte[]) contentObject;
                        PasswordWriter writer = (PasswordWriter) ActionWriteCharacteristicWithNotifyResponse.this;
                        writer.count = value.length;
                        if (writer.pending.get()) {
                            writer.pending.set(false);
                            // The first byte points to the response code, if it lies inside the packet
                            Byte responseCode;
                            // The offset is used only when it lies between 1 and length-1. Byte
                            // values of 0x80 and above are negative, so they also fall back to
                            // pattern matching. A packet is assumed to have at least one byte.
                            if (value[0] < value.length && value[0] > 0) {
                                responseCode = value[value[0]];
                            } else {
                                responseCode = null;
                            }
                            // The list is static and shared across tasks, so it is read under its
                            // own lock.
                            ArrayList<LockOpenResponse> knownResponses = CardReadTask.knownResponses;
                            LockOpenResponse response = null;
                            synchronized (knownResponses) {
                                for (LockOpenResponse candidate : knownResponses) {
                                    if (responseCode == null) {
                                        // Match the packet against the whole response pattern
                                        int index;
                                        // A candidate matches when its whole pattern is a prefix
                                        // of the packet. A packet shorter than the pattern never
                                        // matches. An empty pattern matches any packet. The first
                                        // match in list order wins.
                                        for (index = 0; index < value.length; index++) {
                                            if (index >= candidate.pattern.length || value[index] != candidate.pattern[index]) {
                                                break;
                                            }
                                        }
                                        if (index == candidate.pattern.length) {
                                            response = new LockOpenResponse(candidate.pattern, candidate.status, candidate.description);
                                            break;
                                        }
                                        continue;
                                    }
                                    // An empty pattern acts as a catch-all for any response code.
                                    // It wins if it comes before the matching code, so list order
                                    // matters.
                                    if (candidate.pattern.length == 0) {
                                        response = new LockOpenResponse(candidate.pattern, candidate.status, candidate.description);
                                        break;
                                    }
                                    // A copy is made so that setting data on it leaves the shared
                                    // list entry untouched.
                                    if (responseCode == candidate.pattern[0]) {
                                        response = new LockOpenResponse(candidate.pattern, candidate.status, candidate.description);
                                        response.data = value;
                                        break;
                                    }
                                }
                            }
                            writer.response = response;
                            String firmwareVersion = writer.text;
                            // Newer firmware announces the payload length in bytes 1-2
                            boolean hasPayload = false;
                            if (firmwareVersion != null && !TextUtils.isEmpty(firmwareVersion)) {
                                try {
                                    // The firmware version is parsed as a decimal number. A
                                    // non-numeric version is only logged and treated as having no
                                    // payload. Bytes 1-2 are read as a big-endian hex count, so 01
                                    // 2C gives 300.
                                    if (Integer.parseInt(writer.text) >= 520 && value[0] > 2) {
                                        hasPayload = true;
                                        writer.startTime = writer.endTime = Long.parseLong(
                                                HexManager.byteArrayToString(Arrays.copyOfRange(value, 1, 3)), 16);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The response is complete right away unless a non-zero payload length
                            // was announced. The first packet's bytes are never added to
                            // payloadHex.
                            writer.done = !(hasPayload && writer.endTime.longValue() != 0L);
                        } else {
                            Long remainingBytes = writer.endTime;
                            if (remainingBytes != null && remainingBytes > 0L) {
                                // The last chunk is cut to the bytes still expected. With 5
                                // remaining and a 20-byte packet, only 5 bytes are kept.
                                if (writer.endTime < value.length) {
                                    value = Arrays.copyOf(value, (int) writer.endTime.longValue());
                                    writer.endTime = 0L;
                                } else {
                                    writer.endTime = writer.endTime - value.length;
                                }
                                writer.log.append(HexManager.byteArrayToString(value));
                            }
                            Long remainingAfter = writer.endTime;
                            // The response is finished once no count was announced or none is
                            // left.
                            writer.done = !(remainingAfter != null && remainingAfter.longValue() >= 1L);
                        }
                        if (writer.listener != null) {
                            LockOpenResponse response = writer.response;
                            // This replaces the data set from the first packet with the whole
                            // collected payload.
                            if (response != null && writer.done) {
                                response.data = HexManager.hexStringToByteArray(writer.log.toString());
                                LockOpenResponse finalResponse = writer.response;
                                if (finalResponse.status == CardReadTask.OpenStatus.OPENED) {
                                    int length = finalResponse.data.length;
                                }
                                ((CommandListener) writer.listener).reader.lockResponse = finalResponse;
                            }
                        }
                        boolean finished = writer.done;
                        if (finished) {
                            // Clearing the listener stops later notifications from publishing the
                            // response again.
                            writer.listener = null;
                        }
                        resultRef[0] = finished ? BluetoothActionResult.COMPLETED
                                : BluetoothActionResult.PARTIAL_RESULT;
                        addProgress(getWeightAfterCMD());
                        // One permit is released per notification, and each permit wakes one wait
                        // in the write loop.
                        if(resultRef[0]!=null) {
                            semaphore.release();
                        }
                    }
                };
        //1. Set the notification listener
        synchronized (device.notificationListeners) {
            // Any earlier listener on the same characteristic is replaced, so only this action
            // receives these notifications.
            if (!device.notificationListeners.containsKey(serviceUuid2)) {
                device.notificationListeners.put(serviceUuid2, new HashMap<>());
            }
            HashMap<UUID, OnCharacteristicChangedListener> listeners = device.notificationListeners.get(serviceUuid2);
            if (listeners.containsKey(characteristicUuid2)) {
                listeners.remove(characteristicUuid2);
            }
            listeners.put(characteristicUuid2, notificationListener);
        }
        addProgress(66);

        //2. Loop to write
        try {
            // SEND_NEXT_CMD writes and then waits. PARTIAL_RESULT waits for the next notification
            // without writing again.
            while (resultRef[0] == BluetoothActionResult.PARTIAL_RESULT || resultRef[0]==BluetoothActionResult.SEND_NEXT_CMD) {
                //2.a Write the value
                if (resultRef[0] == BluetoothActionResult.SEND_NEXT_CMD) {
                    byte[] valueToWrite = getValueToWrite();
                    try {
                        BLEGattCallback gattCallback = device.gattCallback;
                        try {
                            // A write timeout is only logged. The notification wait below still
                            // decides the outcome with its own timeout.
                            gattCallback.writeCharacteristic(serviceUuid, characteristicUuid, valueToWrite, null);
                        } catch (CharacteristicWriteTimeoutException e) {
                            e.printStackTrace();
                        }
                    } catch (CharacteristicNotFoundException e) {
                        e.getMessage();
                        e.printStackTrace();
                        resultRef[0] = BluetoothActionResult.FAILED;
                        break;
                    }
                }

                long timeout;
                TimeUnit timeUnit;
                // This timeout applies to each notification, not to the whole exchange.
                if (this.timeout > 0) {
                    timeout = this.timeout;
                    timeUnit = this.timeUnit;
                } else {
                    timeout = 10;
                    timeUnit = defaultTimeUnit;
                }

                //2.b Wait for a correct response or timeout
                boolean responseReceivedInTime = false;
                while(!responseReceivedInTime) {
                    if (semaphore.tryAcquire(timeout, timeUnit)) { // there was a response
                        responseReceivedInTime=true;
                        // The inner loop ends because the flag is already set, so the outer loop
                        // waits for more data.
                        if(resultRef[0]==BluetoothActionResult.PARTIAL_RESULT) {//send next command
                            continue;
                        }
                        // The listener sets only COMPLETED or PARTIAL_RESULT, so reaching this
                        // line means COMPLETED.
                        if (resultRef[0] != BluetoothActionResult.SEND_NEXT_CMD) {//response ok
                            resultRef[0] = BluetoothActionResult.COMPLETED;
                            addProgress(30);
                        }
                    } else { //timed out!
                        // Disconnecting makes the task skip its remaining actions as DISCONNECTED.
                        device.disconnect();
                        resultRef[0] = BluetoothActionResult.TIMED_OUT;
                        responseReceivedInTime=true;
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            resultRef[0] = BluetoothActionResult.FAILED;
        }
        return resultRef[0];
    }

    @Override
    public HashMap<UUID, List<UUID>> getRequiredCharacteristics() {
        // Adding the notify characteristic here lets the connect step discover it along with the
        // write characteristic, without duplicating it.
        HashMap<UUID, List<UUID>> hashMap = super.getRequiredCharacteristics();
        List<UUID> characteristics2 = new ArrayList<>();
        if (hashMap.containsKey(serviceUuid2))
            characteristics2 = hashMap.get(serviceUuid2);
        if (!characteristics2.contains(characteristicUuid2))
            characteristics2.add(characteristicUuid2);
        hashMap.put(serviceUuid2, characteristics2);
        return hashMap;
    }


}

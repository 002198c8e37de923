/*
 * Turns a Bluetooth task result and a LockOpenResponse into a library RESULT. It passes that
 * result, the subclass's completion callback and a lock message to notifyResult, then sets res.
 * Only a COMPLETED task with OPEN_SUCCESS yields COMPLETED, and OPEN_FAILURE yields FAILED. Every
 * other case yields INCOMPLETE.
 */
package com.solravex.tesalocklibrary;

import com.bratevio.bluetoothlowenergy.tasks.BluetoothTask;
import com.bratevio.bluetoothlowenergy.tasks.BluetoothTaskWithExtra;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements {@link BluetoothTaskWithExtra.OnCompletion} to put common logic in between calls.
 */

public abstract class TESALockCompletionCallback implements BluetoothTaskWithExtra.OnCompletion<LockOpenResponse> {

    @Override
    public final void onCompletion(BluetoothTask.BluetoothTaskResponse result, LockOpenResponse extra) {
        // extra is dereferenced before the task result is checked, so it must be non-null even
        // when the task did not complete.
        CardReadTask.ResultCode openSuccess = extra.resultCode;
        LockOpenResponse.LockMessage message = extra.lockMessage;
        if (result == BluetoothTask.BluetoothTaskResponse.COMPLETED) {
            switch (openSuccess) {
                case OPEN_SUCCESS:
                    notifyResult(getCompletion(), TESALockLib.RESULT.COMPLETED, message);
                    break;
                case OPEN_FAILURE:
                    notifyResult(getCompletion(), TESALockLib.RESULT.FAILED, message);
                    break;
                case NO_RESPONSE:
                    notifyResult(getCompletion(), TESALockLib.RESULT.INCOMPLETE, message);
                    break;
                // Unlisted result codes report UNKNOWN_RESPONSE instead of the lock's own message.
                default:
                    notifyResult(getCompletion(), TESALockLib.RESULT.INCOMPLETE, LockOpenResponse.LockMessage.UNKNOWN_RESPONSE);
            }
        } else {
            // When the task did not complete, the lock's message is ignored.
            notifyResult(getCompletion(), TESALockLib.RESULT.INCOMPLETE, LockOpenResponse.LockMessage.UNKNOWN_RESPONSE);
        }
        // This is set only after notifyResult returns, so an exception thrown there leaves it
        // false.
        res.set(true);
    }

    abstract TESALockManager.CompletionCallback getCompletion();

    abstract void notifyResult(TESALockManager.CompletionCallback callback, TESALockLib.RESULT result, LockOpenResponse.LockMessage message);

    /**
     * Starts false and is only ever set true, after a completion is handled. It is atomic so other
     * threads can read it.
     */
    final AtomicBoolean res = new AtomicBoolean(false);

}

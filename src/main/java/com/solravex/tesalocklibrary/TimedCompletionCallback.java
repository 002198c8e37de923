package com.solravex.tesalocklibrary;

import java.util.Date;

public class TimedCompletionCallback implements TESALockManager.CompletionCallback {
    public final TESALockManager.CompletionCallback cb;
    public final long t0;
    public final TESALockManager manager;

    public TimedCompletionCallback(TESALockManager manager, TESALockManager.CompletionCallback cb, long t0){
        this.manager = manager;
        this.cb = cb;
        this.t0 = t0;
    }

    @Override
    public void onResult(String msg, TESALockLib.RESULT result, LockOpenResponse.LockMessage message){

        if(result == TESALockLib.RESULT.COMPLETED){
            manager.notifyResult(cb, result, msg, message);
            manager.elapsedMillis += new Date().getTime() - t0;
        }else{
            manager.notifyResult(cb, result, msg, message);
            manager.elapsedMillis += new Date().getTime() - t0;
        }

        synchronized(manager.inRangeLocks) {
            for (int t = 0; t < manager.inRangeLocks.size(); t++) {
                TESALock l = manager.inRangeLocks.get(t);
                long rssiTimestamp = l.lastSeen.getTime();
                l.lastSeen = new Date(rssiTimestamp + manager.elapsedMillis);
            }

            manager.elapsedMillis = 0;
        }
    }
}

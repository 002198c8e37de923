/* Stand-in for Play Core 1.x's Task implementation (com.google.android.play:core is not served): completes once with a
   result and then tells its listeners on the main thread. */
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class zzm<ResultT> {
    private final Object lock = new Object();
    private final List<OnCompleteListener<ResultT>> listeners = new ArrayList<>();
    private boolean complete;
    private ResultT result;

    public zzm() {
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete;
        }
    }

    public ResultT getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            return result;
        }
    }

    /** Completes the task with a result; a second completion is refused. */
    public void zzb(ResultT result) {
        List<OnCompleteListener<ResultT>> toCall;
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            this.result = result;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<ResultT> listener : toCall) post(listener);
    }

    public zzm<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        post(listener);
        return this;
    }

    private void post(OnCompleteListener<ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}

/*
 * Wraps a Looper and its Handler so that work can be sent to that looper's thread. runOrPost runs
 * the Runnable at once when the caller is already on that looper and posts it otherwise. One
 * constructor wraps an existing Looper without owning a thread; the other starts its own
 * HandlerThread and records its id. release quits only an owned thread and clears every reference.
 */
package com.quadarix.mapssdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

final class LooperThread {
    private Looper looper;
    private Handler handler;
    private HandlerThread thread;
    public long threadId;

    public LooperThread() {
    }

    /**
     * Posts a message to the looper thread if it is not the calling thread.
     * Otherwise will execute immediately.
     */
    public final void runOrPost(Runnable msg)
    {
        // With a null handler, the Runnable is dropped and only logged in developer mode.
        if ( !isCurrentLooper() ){
            if (handler != null)
            {
                handler.post(msg);
            }
            else {
                if (dbglog.isDeveloperMode()) {
                    dbglog.LogE("be","thread handler is null!");
                }
            }
        }
        else {
            msg.run();
        }
    }

    public final void release() {
        if ( thread != null ) {
            // Only set for a thread this object started, so a wrapped external looper such as the
            // main one is never quit.
            thread.quit();
        }

        looper = null;
        handler = null;
        thread = null;
    }

    public final boolean isCurrentLooper() {
        return Looper.myLooper() == looper;
    }

    public LooperThread(Looper looper) {
        this.handler = new Handler(looper);
        this.looper = looper;
    }

    public LooperThread(String threadName) {
        this.thread = new HandlerThread(threadName);
        this.thread.start();
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // Handler created next is valid.
        this.looper = this.thread.getLooper();
        this.handler = new Handler(looper);
        // Only this constructor sets threadId; the other constructors leave it at 0.
        threadId = this.thread.getId();
    }
}

package com.solravex.tesalocklibrary;

import android.content.Context;

/**
 * Waits a while for doors to come in range, then opens the lock of the given card. The app runs it
 * on its own thread once scanning has started.
 */
public class OpenLockRunnable implements Runnable {
    public final TESALockLib lib;

    /**
     * The deadline is counted from the caller's timestamp now, not from when run starts.
     */
    private final long millisecondsToWaitForDoors = 8000L;
    public final Context context;
    public final SiteCard card;
    public final TESALockLib.OnOpenResponseReceivedListener listener;

    public final long now;

    public OpenLockRunnable(TESALockLib lib, long now, Context context, SiteCard card, TESALockLib.OnOpenResponseReceivedListener listener) {
        this.lib = lib;
        this.now = now;
        this.context = context;
        this.card = card;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Fixed pause before polling begins.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Time spent before run counts against the wait. For example, with now = t, polling stops
        // at t + 8000 ms.
        long goal = now + millisecondsToWaitForDoors;
        // Polls every 100 ms, and an interrupt ends the wait early.
        while (!lib.doorsInRange && System.currentTimeMillis() < goal) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }
        // The extra 500 ms applies only when the loop ended before the deadline.
        if (System.currentTimeMillis() < goal) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The lock is opened even when no doors came into range.
        lib.openLock(context, card, listener);
    }

}

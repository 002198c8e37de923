/*
 * Holds one Semaphore in a final field, set once at construction.
 */
package com.bratevio.bluetoothlowenergy;

import java.util.concurrent.Semaphore;

public class SemaphoreHolder {

    public final Semaphore semaphore;

    public SemaphoreHolder(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

}

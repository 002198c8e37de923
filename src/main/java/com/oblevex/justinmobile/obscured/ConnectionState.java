/*
 * Holds the connected and running flags in atomic booleans, so broadcast receivers and callers on
 * other threads see current values. Each setter logs the new value at warn level before storing
 * it.
 */
package com.oblevex.justinmobile.obscured;

import java.util.concurrent.atomic.AtomicBoolean;

public class ConnectionState {
    public Logger logger = Loggers.getLogger(ConnectionState.class);

    public AtomicBoolean connected = new AtomicBoolean();
    public AtomicBoolean running = new AtomicBoolean();

    public boolean isConnected() {
        return this.connected.get();
    }

    public boolean isRunning() {
        return this.running.get();
    }

    public void setConnected(boolean value) {
        logger.warn("SetConnected: " + value);
        this.connected.set(value);
    }

    public void setRunning(boolean value) {
        logger.warn("SetRunning: " + value);
        this.running.set(value);
    }
}

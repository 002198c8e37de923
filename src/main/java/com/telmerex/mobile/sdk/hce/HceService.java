/*
 * Bridges an HCE library to a Transport callback, turning library events into TransportKind.HCE
 * notifications. start2 creates and starts an HceServiceManager; in simulated mode it only marks
 * the service enabled and reports not-activated. enableHce and disableHce take a one-permit
 * semaphore that stays held on success until the library reports a transaction start or end, and
 * those handlers release it on a dedicated HandlerThread. Data, sent and session events are
 * forwarded on the caller's thread, and library and adapter states are mapped to StateEvent
 * values.
 */
package com.telmerex.mobile.sdk.hce;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.telmerex.mobile.sdk.transport.Transport;
import com.telmerex.mobile.sdk.transport.TransportTypes.AppIdMode;
import com.telmerex.mobile.sdk.transport.TransportTypes.StateEvent;
import com.telmerex.mobile.sdk.transport.TransportTypes.TransportKind;

import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class HceService implements HceCallback {
	/**
	 * Read once at class load. When true, start2 creates no HceServiceManager, and enable and
	 * disable return true without taking the lock.
	 */
	public static final boolean simulated = HceEnvironment.isSimulated();
	public HceServiceManager hceSession;
	public Context context;
	public boolean enabled = false;
	public Transport callback;
	public HceTypes.NfcAdapterState lastAdapterState;
	public Semaphore lock;
    public Handler workerHandler;
    public HandlerThread workerThread;



    /**
     * The worker thread starts here, so runnables posted to workerHandler run in order on that
     * single thread.
     */
    public HceService(Context context) {
		this.context = context;
        enabled = false;
        lock = new Semaphore(1);
        workerThread = new HandlerThread("com.telmerex.mobile.sdk.plugin.telmerex_reader.hce.hce_lib");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
	}

	/**
	 * In simulated mode hceSession stays null, so the final start call is skipped. Otherwise a
	 * failure building the manager leaves enabled false and is rethrown as HceException.
	 */
	public synchronized void start2() throws HceException {
		if (simulated) {
			this.enabled = true;
			StateEvent state = StateEvent.ERROR_NOT_ACTIVATED;
			if (this.callback != null) {
				this.callback.attach(TransportKind.HCE, state);
			}
		} else {
			try {
				this.hceSession = new HceServiceManager(this.context, this);
				this.enabled = true;
			} catch (HceManagerException e) {
				throw new HceException(e);
			}
		}
		if (this.hceSession != null & this.enabled) {
            this.hceSession.start();
		}
	}

	/**
	 * Returns false without taking the lock when there is no session or HCE is unsupported. After
	 * enableService succeeds, the permit stays taken until a transaction callback releases it; on
	 * failure it is released here before throwing.
	 */
	public synchronized boolean enableHce(long sessionId, AppIdMode kind) throws HceException {
		if (simulated) {
			return true;
		}
		if (this.hceSession == null) {
			return false;
		}
		if (this.hceSession.isHceSupported() == false) {
			return false;
		}
		try {
			this.acquireLock();
			if (this.hceSession.enableService(sessionId, kind) == false) {
                lock.release();
				throw new HceException("Error during enable HCE service");
			}
		} catch (HceManagerException e) {
            lock.release();
			throw new HceException("Error during enable HCE service", e);
		}
		return true;
	}

	/**
	 * Unlike enableHce, this does no support check, and a false result from disableService is
	 * returned rather than thrown, with the permit released first. A true result keeps the permit
	 * held for the transaction callbacks.
	 */
	public synchronized boolean disableHce(long sessionId, AppIdMode kind) throws HceException {
		if (simulated) {
			return true;
		}
		if (this.hceSession == null) {
			return false;
		}
		boolean ok = false;
		try {
			this.acquireLock();
			ok = this.hceSession.disableService(sessionId, kind);
			if (ok == false) {
                lock.release();
			}
		} catch (HceManagerException e) {
            lock.release();
			throw new HceException("Error during disable HCE service", e);
		}
		return ok;
	}

	/**
	 * Waits up to 1000 ms for the single permit. A timeout and an interrupt end in the same
	 * HceException.
	 */
	public final void acquireLock() throws HceException {
		try {
			if (lock.tryAcquire(1000L, TimeUnit.MILLISECONDS) == false) {
				throw new HceException("Error while acquire the lock");
			}
		} catch (InterruptedException e2) {
			throw new HceException("Error while acquire the lock");
		}
	}

	@Override
	public void onTransactionStarted(final long accessToken, final AppIdMode kind) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    boolean bl = simulated;
                    callback.open(TransportKind.HCE, accessToken, kind);
                }
                lock.release();
            }
        });
	}

	@Override
	public void onTransactionEnded(final long accessToken, final AppIdMode kind) {
        // Also releases the permit on the worker thread after reporting close.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
	                boolean bl = simulated;
	                callback.close(TransportKind.HCE, accessToken, kind);
	            }
	            lock.release();
            }
	    });
	}

	@Override
	public void onAdapterStateChanged(HceTypes.NfcAdapterState state) {
		// Repeated states are ignored. Every new state is recorded, but only Off is acted on;
		// other adapter states do not notify.
		if (state == this.lastAdapterState) {
			return;
		}
		this.lastAdapterState = state;
		switch (state) {
		case NfcAdapterStateOff: {
			StateEvent state2 = StateEvent.ERROR_NOT_ACTIVATED;
			if (this.callback != null) {
				this.callback.attach(TransportKind.HCE, state2);
			}
		}
		}
	}

	@Override
	public void onDataReceived(final long accessToken, final AppIdMode kind, final byte[] data, final UUID uuid) {

        // Unlike the transaction callbacks, this and the two handlers below call the Transport
        // directly on the calling thread and leave the lock alone.
        if (callback != null) {
            callback.update(TransportKind.HCE, accessToken, kind, data, uuid);
        }

	}

	@Override
	public void onDataSent(final long accessToken, final AppIdMode kind, final byte[] data, final UUID uuid) {
		if (callback != null) {
			callback.write(TransportKind.HCE, accessToken, kind, data, uuid);
		}
	}

	@Override
	public void onSessionEvent(final long accessToken, final AppIdMode kind, final UUID uuid) {
		if (callback != null) {
            callback.check(TransportKind.HCE, accessToken, kind, uuid);
		}
	}

	@Override
	public void onLibStateChanged(HceTypes.HceState state) {
		StateEvent none;
		TransportKind source = TransportKind.HCE;
		StateEvent error = StateEvent.ERROR_GENERAL;
		switch (state) {
			case HceStateUnknown: {
				none = StateEvent.UNKNOWN;
				if (this.callback != null) {
					this.callback.attach(source, none);
				}
				break;
			}
			case HceStateNotSupported: {
				none = StateEvent.ERROR_NOT_SUPPORTED;
				if (this.callback != null) {
					this.callback.attach(source, none);
				}
				break;
			}
			case HceStateInitialized: {
				// Marks the adapter on, so a later Off report counts as a change in
				// onAdapterStateChanged and sends ERROR_NOT_ACTIVATED. For example, Initialized
				// followed by Off notifies, while a second Off does not.
				this.lastAdapterState = HceTypes.NfcAdapterState.NfcAdapterStateOn;
				none = StateEvent.INIT_DONE;
				if (this.callback != null) {
					this.callback.attach(source, none);
				}
				break;
			}
			case HceStateEnabled: {
				none = StateEvent.ENABLED;
				if (this.callback != null) {
					this.callback.attach(source, none);
				}
				break;
			}
			case HceStateDisabled: {
				none = StateEvent.DISABLED;
				if (this.callback != null) {
					this.callback.attach(source, none);
				}
				break;
			}
			case HceStateConnected: {
				none = StateEvent.CONNECTED;
				if (this.callback != null) {
					this.callback.attach(source, none);
				}
				break;
			}
			case HceStateDisconnected: {
				none = StateEvent.DISCONNECTED;
				if (this.callback != null) {
					this.callback.attach(source, none);
				}
				break;
			}
			// HceStateData and HceStateData2 fall through to the error case, so they report
			// ERROR_GENERAL like HceStateError and any unlisted state.
			case HceStateData: {
			}
			case HceStateData2: {
			}
			case HceStateError: {
				if (this.callback != null) {
					this.callback.attach(source, error);
				}
				break;
			}
			default: {
				if (this.callback != null) {
					this.callback.attach(source, error);
				}
			}
		}
	}

	@Override
	public void onFieldOn(long accessToken, AppIdMode kind) {
	}

	@Override
	public void onFieldOff(long accessToken, AppIdMode kind) {
	}



}

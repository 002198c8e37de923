package com.telmerex.mobile.sdk.transport2;

import com.telmerex.mobile.sdk.transport.TransportException;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.core.CoreException;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.device.AddressMode;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.device.RfStateChange;
import com.telmerex.mobile.sdk.file.FileState;
import com.telmerex.mobile.sdk.file.SdkFile;

import java.util.HashMap;

/**
 * Class holds and maintains discrete states of transport manager.
 * This class encapsulates all data for state management
 * and implements the algorithms for resource usage
 * and state transitions.
 */
public class TransportState {
    /**
     * Serializes the loops over the core's files. busy is a separate plain flag that is taken
     * before this lock and cleared after leaving it.
     */
    public final Object lock;
    public boolean running;
    public boolean busy;
    /**
     * Maps file name to project id. A project id stays registered with the core while at least one
     * name maps to it.
     */
    public HashMap<String, Long> hceIdentifiers;
    public HashMap<String, Long> bleIdentifiers;
    public boolean hceEnabled;
    public boolean bleEnabled;
    public boolean hceMobileIdMode;
    public boolean bleMobileIdMode;
    public boolean hceRequested;
    public boolean bleRequested;
    public CoreManager core;

    /**
     * Constructor
     *
     * @param core service instance
     */
    public TransportState(CoreManager core) {
        this.core = core;
        this.bleEnabled = false;
        this.hceEnabled = false;
        this.bleRequested = false;
        this.hceRequested = false;
        this.bleMobileIdMode = false;
        this.hceMobileIdMode = false;
        this.running = false;

        this.hceIdentifiers = new HashMap<String, Long>(10);
        this.bleIdentifiers = new HashMap<String, Long>(10);
        this.lock = new Object();
        this.busy = false;
    }

    /**
     * Set the initial status of BLE/HCE interfaces
     *
     * @param status Instance with current status of interfaces
     */
    public void applyStatus(BleHceStatus status) {
        // Only the requested flags are taken from the status. The enabled flags keep their current
        // values.
        this.bleRequested = status.bleActive;
        this.hceRequested = status.hceActive;
    }

    /**
     * Acquires the busy state.
     * <p>
     * This method waits up to ten short intervals for the busy state to be
     * released and acquires it if it is free.
     * Thus, this method should be called from a non-UI thread.
     */
    public final void acquireBusy() {
        // Waits at most 10 rounds of 10 ms, about 100 ms. An interrupted sleep does not count as a
        // round, and the interrupt is swallowed.
        int retry = 0;
        while (busy && (retry < 10)) {
            try {
                Thread.sleep(10);
                retry++;
            } catch (InterruptedException e) {
                // ignored
            }
        }

        // tried 10 times and no luck
        if (busy) {
            // break any way
        } else {
            busy = true;
        }
    }

    /**
     * Unregister the unique identifier using registered callback receiver
     *
     * @param projectId   Project identifier number
     * @param mode        Address mode to be evaluated
     * @param rfInterface Target interface for identifier registration
     * @throws TransportException No callback set, or error while unregistering identifier
     */
    public void unregisterIdentifier(long projectId, AddressMode mode, RfInterfaceType rfInterface) throws TransportException {

        // The core is asked first. If it throws, the mode flags and identifier maps stay
        // untouched.
        this.delegateUnregister(projectId, mode, rfInterface);

        // Only MobileAppIdMode changes the per-interface flag. Other modes change only the core
        // registration.
        if (mode == AddressMode.MobileAppIdMode) {
            if (rfInterface == RfInterfaceType.BLE) {
                this.bleMobileIdMode = false;
            } else if (rfInterface == RfInterfaceType.HCE) {
                this.hceMobileIdMode = false;
            }
        }

        // While running, deployed files are registered again under the new flags. Otherwise their
        // associations are released.
        if (running) {
            this.refreshDeployed();
        } else {
            this.releaseUnused();
        }
    }

    /**
     * Iterate over all deployed files and update identifiers for all interfaces.
     */
    public final void refreshDeployed() {

        this.acquireBusy();

        synchronized (this.lock) {

            // running is checked again under the lock because it may have changed while waiting
            // for busy.
            if (!this.running) {
                this.busy = false;
                return;
            }

            try {
                for (SdkFile other : this.core.getFiles()) {

                    if (other.fileStatus != FileState.deployed) {
                        continue;
                    }

                    // The per-interface mobile-id flag decides whether pending deployed files get
                    // an association on that interface.
                    this.updateIdentifier(other, RfInterfaceType.BLE, this.bleMobileIdMode);
                    this.updateIdentifier(other, RfInterfaceType.HCE, this.hceMobileIdMode);
                }
            } catch (Exception unused) {
                // ignored
            }
        }
        this.busy = false;
    }

    /**
     * Iterates over all files and unregister them from interface.
     */
    public final void releaseUnused() {

        // Quick exit before waiting for busy. The same test is repeated under the lock at the next
        // check.
        if (this.running) {
            return;
        }

        this.acquireBusy();

        synchronized (this.lock) {

            if (this.running) {
                this.busy = false;
                return;
            }

            try {
                for (SdkFile other : this.core.getFiles()) {

                    if (other.fileStatus != FileState.deployed) {
                        continue;
                    }

                    // Passing false sends every deployed file down the removal path of
                    // updateIdentifier.
                    this.updateIdentifier(other, RfInterfaceType.BLE, false);
                    this.updateIdentifier(other, RfInterfaceType.HCE, false);
                }
            } catch (CoreException work) {
                // ignored
            }
        }
        this.busy = false;
    }

    /**
     * Utility function for registering a project identifier.
     *
     * @param projectId   project identifier to register
     * @param mode        Address mode for project identifier
     * @param rfInterface Target RF interface
     * @throws TransportException Error occurred while registering
     */
    public void registerIdentifier(long projectId, AddressMode mode, RfInterfaceType rfInterface) throws TransportException {

        try {
            // The core registration happens before the flag changes. On failure the flags keep
            // their values.
            this.core.registerIdentifier(projectId, mode, rfInterface);
        } catch (CoreException e) {
            throw new TransportException(e.getError());
        }

        if (mode == AddressMode.MobileAppIdMode) {
            if (rfInterface == RfInterfaceType.BLE) {
                this.bleMobileIdMode = true;
            } else if (rfInterface == RfInterfaceType.HCE) {
                this.hceMobileIdMode = true;
            }
        }

        if (running) {
            this.refreshDeployed();
        } else {
            this.releaseUnused();
        }
    }

    /**
     * Utility method to unregister a previously set identifier by delegating
     * this to the core.
     *
     * @param projectId   project identifier to unregister
     * @param mode        Address mode for project identifier
     * @param rfInterface Target RF interface
     * @throws TransportException
     */
    public final void delegateUnregister(long projectId, AddressMode mode, RfInterfaceType rfInterface) throws TransportException {
        try {
            this.core.unregisterIdentifier(projectId, mode, rfInterface);
        } catch (CoreException e) {
            throw new TransportException(e.getError());
        }
    }

    /**
     * RF identifier registration/unregistration tasks
     * <p>
     * This method updates the set with {@link #bleIdentifiers} or {@link #hceIdentifiers}.
     * It allows to add or remove file/service or filename/identifier associations
     * to that set. The {@link #core}'s
     * {@link CoreManager#unregisterIdentifier(long, AddressMode, RfInterfaceType)} and
     * {@link CoreManager#registerIdentifier(long, AddressMode, RfInterfaceType)}
     * are used for the registration.
     * <p>
     * The `testActive` parameter determines, whether the association
     * of filename and service identifier should be removed or added.
     *
     * @param file        The file to add or remove dispatch for
     * @param rfInterface Target interface (BLE, HCE)
     * @param testActive  Switch for determining creation or deletion of association
     */
    public final void updateIdentifier(SdkFile file, RfInterfaceType rfInterface, boolean testActive) {
        // File associations are always registered in ProjectIdMode, whatever mode the public
        // register calls use.
        AddressMode mode = AddressMode.ProjectIdMode;
        HashMap<String, Long> set = null;
        // removed holds pending && testActive. When it is true the association is added, otherwise
        // it is taken away.
        boolean removed = file.pending && testActive;

        // find correct file identifier set
        if (rfInterface == RfInterfaceType.BLE) {
            set = this.bleIdentifiers;
        } else if (rfInterface == RfInterfaceType.HCE) {
            set = this.hceIdentifiers;
        } else {
            return;
        }

        if (removed) {
            // check if identifier is in use by another file
            if (set.containsValue(file.getProjectId())) {
                set.put(file.getName(), file.getProjectId());
                return;
            }

            if (set.get(file.getName()) == null) {
                try {
                    // add identifier to the set
                    set.put(file.getName(), file.getProjectId());

                    long projectId = file.getProjectId();

                    // check whether the identifier is already registered
                    boolean matchCurrent = false;

                    // An existing core registration for this id is unregistered and then
                    // registered again.
                    try {
                        matchCurrent = this.core.isIdentifierRegistered(projectId, mode, rfInterface);
                    } catch (CoreException e) {
                        throw new TransportException(e.getError());
                    }

                    if (matchCurrent) {
                        long id = file.getProjectId();
                        this.delegateUnregister(id, mode, rfInterface);
                    }

                    long id = file.getProjectId();

                    // register identifier
                    try {
                        this.core.registerIdentifier(id, mode, rfInterface);
                    } catch (CoreException e) {
                        throw new TransportException(e.getError());
                    }
                } catch (TransportException unused) {
                    // On any failure the name entry is rolled back, so a later call tries again.
                    set.remove(file.getName());
                }
            }
        }
        // find and remove production identifier from set
        else {
            // check if there is anything to do for this file
            if (!set.containsKey(file.getName())) {
                return;
            }

            try {
                // The entry is removed before the sharing check, so the file's own entry does not
                // count as another user.
                long projectId = set.get(file.getName());

                // remove association
                set.remove(file.getName());

                // check if identifier is in use by another file
                if (set.containsValue(projectId)) {
                    // Another name still maps to this id, so the core registration is kept.
                    return;
                }

                // not used by other files
                // unregister project identifier
                try {
                    this.delegateUnregister(file.getProjectId(), mode, rfInterface);
                } catch (TransportException unused) {
                    // ignored
                }
            } catch (Exception unused) {
                // ignored
            }
        }
    }

    /**
     * Check if the requested interface is currently
     * requested or not.
     *
     * @param rfInterface Target interface to check state for
     * @return True if the interface is requested
     * @throws TransportException Error occurred while obtaining information
     */
    public boolean isRequested(RfInterfaceType rfInterface) throws TransportException {

        // Interface types other than BLE and HCE are never reported as requested.
        switch (rfInterface) {
            case BLE:
                return this.bleRequested;
            case HCE:
                return this.hceRequested;
            default:
                return false;
        }
    }

    /**
     * Set the current state of an RF interface in the transport manager.
     *
     * @param rfInterface Target RF interface
     * @param rfState     Target state for RF interface
     */
    public void applyState(RfInterfaceType rfInterface, RfStateChange rfState) {

        // DISABLE and CLOSE clear both flags, and ENABLE sets both. PAUSE and RESET clear only the
        // enabled flag and keep the requested one. HCE below follows the same rules.
        if (rfInterface == RfInterfaceType.BLE) {
            switch (rfState) {
                case DISABLE:
                    this.bleEnabled = false;
                    this.bleRequested = false;
                    break;
                case PAUSE:
                    this.bleEnabled = false;
                    break;
                case CLOSE:
                    this.bleRequested = false;
                    this.bleEnabled = false;
                    break;
                case ENABLE:
                    this.bleEnabled = true;
                    this.bleRequested = true;
                    break;
                case RESET:
                    this.bleEnabled = false;
                    break;
            }
        } else if (rfInterface == RfInterfaceType.HCE) {

            switch (rfState) {
                case DISABLE:
                    this.hceEnabled = false;
                    this.hceRequested = false;
                    break;
                case PAUSE:
                    this.hceEnabled = false;
                    break;
                case CLOSE:
                    this.hceRequested = false;
                    this.hceEnabled = false;
                    break;
                case ENABLE:
                    this.hceEnabled = true;
                    this.hceRequested = true;
                    break;
                case RESET:
                    this.hceEnabled = false;
                    break;
            }
        }
    }

    /**
     * Check if the requested interface is currently enabled.
     *
     * @param rfInterface Target interface to check state for
     * @return Returns true if the interface is enabled
     * @throws TransportException
     */
    public boolean isEnabled(RfInterfaceType rfInterface) throws TransportException {

        switch (rfInterface) {
            case BLE:
                return this.bleEnabled;
            case HCE:
                return this.hceEnabled;
            default:
                return false;
        }
    }
}

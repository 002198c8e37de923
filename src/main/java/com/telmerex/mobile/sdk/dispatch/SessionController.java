package com.telmerex.mobile.sdk.dispatch;

import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.ble.BleController;
import com.telmerex.mobile.sdk.ble.BleDisabledException;
import com.telmerex.mobile.sdk.ble.BleException;
import com.telmerex.mobile.sdk.ble.BleLibConfig;
import com.telmerex.mobile.sdk.ble.BleNotReadyException;
import com.telmerex.mobile.sdk.ble.SessionException;
import com.telmerex.mobile.sdk.hce.HceException;
import com.telmerex.mobile.sdk.hce.HceManagerException;
import com.telmerex.mobile.sdk.hce.HceService;
import com.telmerex.mobile.sdk.hce.HceServiceManager;
import com.telmerex.mobile.sdk.transport.TransportTypes.AppIdMode;

/**
 * Controls user access to the session transport services.
 */
public class SessionController {
    public ApduListener listener;
    public TransportEventHandler session;

    /**
     * @param l
     *            provides user notification interface for various purposes
     * @param s
     *            gives access to the bluetooth and Host Card Emulation services
     */
    public SessionController(ApduListener l, TransportEventHandler s)
    {
        listener = l;
        session = s;
    }

    /**
     * shuts down all services
     */
    public void release() {
        // Each service is stopped in its own try block, so a failure stopping BLE never prevents
        // the HCE manager from being deactivated.
        BleController ble = session.bleController;
        try {
            if (ble != null) {
                ble.stop();
            }
        } catch (Exception e) {
        }
        try {
            HceService hce = session.hceService;
            if (hce != null) {
                // Locks the HceService the same way send, isAvailable and activate do, so
                // deactivation does not interleave with their use of the manager.
                synchronized (hce) {
                    HceServiceManager manager = hce.hceSession;
                    if (manager != null) {
                        manager.setActive(false);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @param lcid
     *            the credential id
     * @param mode
     *            ... of application
     * @param itf
     *            ... of interface
     * @return result reported by the selected interface
     */
    public boolean send(long lcid, ChannelMode mode, InterfaceType itf) {
        // The channel mode is translated once into the transport's app-id mode and used for every
        // interface.
        AppIdMode actualMode = session.toExternalIdMode(mode);
        boolean result = false;
        switch (itf) {
        case BLE: {
            try {
                // A BleException is swallowed and reported as false, the same result as a send
                // that did not go out.
                result = session.bleController.send(lcid, actualMode);
            } catch (BleException ble) {}
            break;
        }
        case HCE: {
            HceService hce = session.hceService;
            // Both the service and the manager's lock are held while the credential is looked up.
            // Lock order is service first, then manager.lock.
            synchronized (hce) {
                if (!hce.enabled) {
                    break;
                }
                HceServiceManager manager = hce.hceSession;
                synchronized (manager.lock) {
                    // For NFC nothing is transmitted here; the result is true only if the manager
                    // already holds this credential for the mode.
                    if (manager.find(lcid, actualMode) != null) {
                        result = true;
                    }
                }
                break;
            }
        }
        default:
            break;
        }
        return result;
    }

    /**
     * @param itf
     *            the interface identifier...
     * @return true, if such interface is available...
     */
    public boolean isAvailable(InterfaceType itf) {
        switch (itf) {
        case BLE: {
            // BLE counts only when it is configured and the controller reports ready.
            return session.bleEnabled && session.bleController.isReady();
        }
        case HCE: {
            if (!session.hceEnabled) {
                return false;
            }
            HceService hce = session.hceService;
            synchronized (hce) {
                // With the static alwaysEnabled flag set, NFC is reported available without
                // consulting the manager, but only after the hceEnabled check above.
                if (HceService.simulated) {
                    return true;
                }
                HceServiceManager manager = hce.hceSession;
                return manager != null && manager.isAvailable();
            }
        }
        default:
            return false;
        }
    }    

    public String describeMode() {
        BleLibConfig.LibMode mode = session.bleController.getMode();
        String value;

        switch (mode)
        {
            case BleLibModeMaster:
                value = "central";
                break;

            case BleLibModeSlave:
                value = "peripheral";
                break;

            default:
                // Any mode other than central or peripheral, including any added later, is
                // reported as "Unknown".
                value = "Unknown";
        }
        return value;
    }

    /**
     * Enable sending of credential over specified interface for application
     * 
     * @param l_credential_id
     *            the credential id
     * @param f_channel_type
     *            selects exclusively an app by mode
     * @param itf
     *            ... of interface
     * @return true if the credential was enabled
     */
    public boolean activate(long l_credential_id, ChannelMode f_channel_type, InterfaceType itf) {
        AppIdMode actualMode = session.toExternalIdMode(f_channel_type);
        try {
            switch (itf) {
            case BLE: {
                if (session.bleEnabled) {
                    // A BLE exception thrown here is caught below and turns into false.
                    return session.bleController.activate(l_credential_id, actualMode);
                }
                break;
            } // ble case
            case HCE: {
                if (session.hceEnabled) {
                    HceService hce = session.hceService;
                    synchronized (hce) {
                        // With alwaysEnabled set, activation is reported as successful without
                        // enabling anything on the manager.
                        if (HceService.simulated) {
                            return true;
                        }
                        HceServiceManager manager = hce.hceSession;
                        if (manager == null) {
                            // Leaves the switch and returns false when no manager exists.
                            break;
                        }
                        try {
                            manager.enable(l_credential_id, actualMode);
                            return true;
                        } catch (HceManagerException e) {
                            // Wrapped so that the HceException handler below turns it into false.
                            throw new HceException("Error during enable HCE service", e);
                        }
                    }
                }
                break;
            }
            default:
                break;
            }
        } catch (SessionException se) {
            // A SessionException is treated as success. Callers cannot tell it apart from a real
            // activation.
            return true;
        } catch (BleException ble) {
        } catch (HceException e) {
        }
        return false;
    }

    /**
     * Sends over the selected interface, if it is enabled.
     * 
     * @param lcid
     *            the credential id
     * @param mode
     *            to exclusively send for a specific app
     * @param itf
     *            ... of interface
     * @return state of request
     */
    public boolean sendSafely(long lcid, ChannelMode mode, InterfaceType itf) {
        boolean result = false;
        AppIdMode actualMode = session.toExternalIdMode(mode);

        switch (itf) {
        case BLE: {
            try {
                if (session.bleEnabled) {
                    // Nothing is sent while BLE is not configured; the result stays false.
                    result = session.bleController.sendChecked(lcid, actualMode);
                }
            } catch (BleDisabledException bde) {
                // assume it has been freed...
                result = true;
            }
            catch (BleException ble) {
            }            
            break;
        } // ble case
        case HCE: {
            try {
                if (session.hceEnabled) {
                    // For NFC, sending means enabling HCE emulation of the credential.
                    result = session.hceService.enableHce(lcid, actualMode);
                }
            }
            catch (HceException e) {
            }
            break;
        }
        default:
            break;
        }
        return result;
    }

    /**
     * Receives over the selected interface, if it is enabled.
     * 
     * @param lcid
     *            the credential id
     * @param mode
     *            to exclusively receive for a specific app
     * @param itf
     *            ... of interface
     * @return state of request
     */
    public boolean receive(long lcid, ChannelMode mode, InterfaceType itf) {
        boolean result = false;
        AppIdMode actualMode = session.toExternalIdMode(mode);

        switch (itf) {
        case BLE: {
            try {
                if (session.bleEnabled) { // if this interface type is configured...
                    result = session.bleController.receive(lcid, actualMode);
                }
            }
            catch (BleNotReadyException bns) {
                // A controller that is not ready is reported as success, not failure.
                result = true;
            }
            catch (BleException ble) {
            }
            break;
        } // ble case
        case HCE: {
            try {
                if (session.hceEnabled) { // if this interface type is configured...
                    // For NFC, receiving calls disableHce; its result is returned as is.
                    result = session.hceService.disableHce(lcid, actualMode);
                }
            }
            catch (HceException e) {
            }
            break;
        }
        default:
            break;
        }
        return result;
    }
}

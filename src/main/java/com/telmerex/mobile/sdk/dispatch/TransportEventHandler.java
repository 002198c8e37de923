/*
 * Receives transport callbacks for the BLE and HCE interfaces, converts the transport's kind and
 * app-id enums into the SDK's own types, and forwards them either to the session listener or to
 * the access controller. Incoming command frames arrive through write, which records activity on
 * the per-interface channel state and dispatches on the command byte to a command processor. It
 * then sends the response back over the same interface and, unless the send path for that
 * interface leaves it to the transport, acknowledges the exchange itself. check and write share
 * the channel's connected flag, and remove and tryEnable share its busy flag. The listeners and
 * exchange fields must be set before any callback arrives, since each callback dereferences one of
 * them.
 */
package com.telmerex.mobile.sdk.dispatch;

import android.content.Context;

import com.telmerex.mobile.sdk.listener.ApduListener;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.InterfaceState;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.lcservice.ChannelState;
import com.telmerex.mobile.sdk.ble.BleController;
import com.telmerex.mobile.sdk.ble.BleDisabledException;
import com.telmerex.mobile.sdk.ble.BleException;
import com.telmerex.mobile.sdk.ble.BleNotReadyException;
import com.telmerex.mobile.sdk.hce.HceException;
import com.telmerex.mobile.sdk.hce.HceService;
import com.telmerex.mobile.sdk.hce.HceSessionException;
import com.telmerex.mobile.sdk.transport.Transport;
import com.telmerex.mobile.sdk.command.AuthCommand;
import com.telmerex.mobile.sdk.command.ChallengeCommand;
import com.telmerex.mobile.sdk.command.KeyAuthCommand;
import com.telmerex.mobile.sdk.command.ReadFileCommand;
import com.telmerex.mobile.sdk.command.ReadResponseCommand;
import com.telmerex.mobile.sdk.command.ResponseCommand;
import com.telmerex.mobile.sdk.command.SessionInitCommand;
import com.telmerex.mobile.sdk.command.UpdateCommand;
import com.telmerex.mobile.sdk.command.VerifyCommand;
import com.telmerex.mobile.sdk.command.VerifyResponseCommand;
import com.telmerex.mobile.sdk.command.WriteCommand;
import com.telmerex.mobile.sdk.command.WriteFileCommand;
import com.telmerex.mobile.sdk.command.WriteRecordCommand;
import com.telmerex.mobile.sdk.transport.TransportTypes;

import java.util.Objects;
import java.util.UUID;

public class TransportEventHandler implements Transport {
    public BleController bleController;
    public HceService hceService;
    public SessionController listeners;
    public AccessController exchange;
    /**
     * These flags gate tryEnable, and, read from the handler on the access controller, decide
     * whether write acknowledges after sending.
     */
    public boolean bleEnabled = false;
    public boolean hceEnabled = false;
    public Context context;

    /**
     * Transport layer Callback
     * @param context App Context
     */
    public TransportEventHandler(Context context) {
        this.context = context;
    }

    /**
     * On interface state change from {@link Transport}
     *
     * @param interfaceType {@link TransportTypes.TransportKind}
     * @param interfaceState {@link TransportTypes.StateEvent}
     */
    @Override
    public void attach(TransportTypes.TransportKind interfaceType, TransportTypes.StateEvent interfaceState)
    {
        InterfaceType type = toInterfaceType(interfaceType);
        // Starts as Unknown, so any state event not listed below is reported as
        // InterfaceStateUnknown.
        InterfaceState state = InterfaceState.InterfaceStateUnknown;
        switch (interfaceState) {
            case INIT_DONE:
                state = InterfaceState.InterfaceStateInitDone;
                break;
            case ENABLED:
                state = InterfaceState.InterfaceStateEnabled;
                break;
            case DISABLED:
                state = InterfaceState.InterfaceStateDisabled;
                break;
            case CONNECTED:
                state = InterfaceState.InterfaceStateConnected;
                break;
            case DISCONNECTED:
                state = InterfaceState.InterfaceStateDisconnected;
                break;
            case ERROR_NOT_ACTIVATED:
                state = InterfaceState.InterfaceStateErrorNotActivated;
                break;
            case ERROR_NOT_SUPPORTED:
                state = InterfaceState.InterfaceStateErrorNotSupported;
                break;
            case ERROR_GENERAL:
                state = InterfaceState.InterfaceStateErrorGeneral;
                break;
        }
        // The listener is read fresh on each call and may be null, in which case the state change
        // is dropped.
        ApduListener l = this.listeners.listener;
        if(l != null) {
            l.onInterfaceStateChanged(type, state);
        }
    }

    /**
     * On Close Session from {@link Transport}
     *
     * @param interfaceType {@link TransportTypes.TransportKind}
     * @param timestamp Current timestamp
     * @param appIdMode {@link TransportTypes.AppIdMode}
     */
    @Override
    public void close(TransportTypes.TransportKind interfaceType, long timestamp, TransportTypes.AppIdMode appIdMode)
    {
        InterfaceType type = toInterfaceType(interfaceType);
        ChannelMode mode = toChannelMode(appIdMode);
        ApduListener l = this.listeners.listener;
        if(l != null) {
            l.onSessionClosed(timestamp, mode, type);
        }
    }

    /**
     * Enables the given interface again for the channel mode
     *
     * @param timestamp Current timestamp
     * @param channelMode channel mode
     * @param interfaceType interface type
     * @return true if the interface was enabled
     */
    public boolean tryEnable(long timestamp, ChannelMode channelMode, InterfaceType interfaceType) {
        boolean enabled = false;
        // An Unknown channel mode becomes MobileAppIdMode here, because toExternalIdMode maps
        // every mode other than ProjectIdMode that way.
        TransportTypes.AppIdMode appIdMode = toExternalIdMode(channelMode);
        switch(interfaceType) {
            case BLE:
                // With the BLE flag off the method returns false at once without touching the
                // controller.
                if(!this.bleEnabled) {
                    return false;
                } else {
                    try {
                        enabled = this.bleController.enable(timestamp, appIdMode);
                    } catch (BleDisabledException ble) {
                        enabled = true;
                    } catch (BleNotReadyException btready) {
                        enabled = true;
                    } catch (BleException e) {
                        enabled = false;
                    }
                }
                break;
            case HCE:
                if(!this.hceEnabled) {
                    return false;
                } else {
                    try {
                        // The HCE service object is the lock, also taken by the HCE branch of
                        // write, so session calls here and sends there do not interleave.
                        synchronized (this.hceService) {
                            // In simulated mode no session is needed and the interface is reported
                            // enabled directly.
                            if (!HceService.simulated) {
                                if (this.hceService.hceSession == null) {
                                    return false;
                                }
                                try {
                                    this.hceService.hceSession.removeService(timestamp, appIdMode, false);
                                } catch (HceSessionException cause) {
                                    // Wrapped so the outer catch turns the session failure into a
                                    // false result.
                                    throw new HceException("Error during enable HCE service", cause);
                                }
                            }
                            enabled = true;
                        }
                    } catch (HceException e) {
                        enabled = false;
                    }
                }
                break;
            // Unknown interfaces can never be enabled.
            case UNKNOWN:
            default:
                enabled = false;
        }
        return enabled;
    }

    /**
     * Acknowledges data from {@link Transport}
     *
     * @param interfaceType {@link TransportTypes.TransportKind}
     * @param timestamp Current timestamp
     * @param appIdMode {@link TransportTypes.AppIdMode}
     * @param data array of bytes
     * @param sessionId Current sessionId
     */
    @Override
    public void update(TransportTypes.TransportKind interfaceType, long timestamp, TransportTypes.AppIdMode appIdMode, byte[] data, UUID sessionId)
    {
        InterfaceType type = this.toInterfaceType(interfaceType);
        ChannelMode mode = this.toChannelMode(appIdMode);
        // Only the interface and mode reach the access controller; the payload and session id are
        // not used here.
        this.exchange.acknowledge(timestamp, mode, type);
    }

    /**
     * On Open Session from {@link Transport}
     *
     * @param interfaceType {@link TransportTypes.TransportKind}
     * @param timestamp Current timestamp
     * @param appIdMode {@link TransportTypes.AppIdMode}
     */
    @Override
    public void open(TransportTypes.TransportKind interfaceType, long timestamp, TransportTypes.AppIdMode appIdMode)
    {
        InterfaceType type = this.toInterfaceType(interfaceType);
        ChannelMode mode = this.toChannelMode(appIdMode);
        // Opening and closing a session only notify the listener; neither touches channel state.
        ApduListener l = this.listeners.listener;
        if(l != null) {
            l.onSessionOpened(timestamp, mode, type);
        }
    }

    /**
     * Returns the channel's connected flag and clears it
     *
     * @param interfaceType {@link TransportTypes.TransportKind}
     * @param timestamp Current timestamp
     * @param appIdMode {@link TransportTypes.AppIdMode}
     * @param sessionId Current Session Id
     */
    @Override
    public boolean check(TransportTypes.TransportKind interfaceType, long timestamp, TransportTypes.AppIdMode appIdMode, UUID sessionId)
    {
        InterfaceType interfaceType1 = this.toInterfaceType(interfaceType);
        // The converted mode is discarded; only the interface type selects the channel.
        this.toChannelMode(appIdMode);
        ChannelState c = this.exchange.cardInfo.getOrCreateChannel(interfaceType1);
        // Read-and-clear: write sets connected to true after each frame, so check reports true
        // once per handled command and false on later calls until another write arrives.
        boolean ret = c.connected;
        c.connected = false;
        return ret;
    }

    /**
     * Handles a command from {@link Transport} and sends the response back
     *
     * @param interfaceTypetype {@link TransportTypes.TransportKind}
     * @param timestamp Current timestamp
     * @param appIdMode {@link TransportTypes.AppIdMode}
     * @param data array of bytes
     * @param sessionId SessionID
     */
    @Override
    public void write(TransportTypes.TransportKind interfaceTypetype, long timestamp, TransportTypes.AppIdMode appIdMode, byte[] data, UUID sessionId) {
        InterfaceType interfaceType = this.toInterfaceType(interfaceTypetype);
        ChannelMode channelMode = this.toChannelMode(appIdMode);

        // The channel is updated before the frame is validated, so even a rejected frame marks the
        // channel authenticated and refreshes its session id, timestamp and mode.
        ChannelState channel = this.exchange.cardInfo.getOrCreateChannel(interfaceType);
        channel.sessionId = sessionId;
        channel.lastActivity = timestamp;
        channel.mode = channelMode;
        channel.authenticated = true;

        byte[] response;
        try {
            if (data == null) {
                throw new ApduException((byte) 1);
            } else if (data.length < 2) {
                throw new ApduException((byte) 1);
            } else {
                // The first byte is the length of the rest of the frame: for {3, 2, a, b} the
                // value 3 + 1 equals the length 4 and passes, while {5, 2, a} fails and is
                // answered through the ApduException path. The mask keeps lengths above 127
                // positive.
                if ((data[0] & 0xff) + 1 != data.length) {
                    throw new ApduException((byte) 1);
                } else {
                    // Java bytes are signed, so command values above 127 appear as negative cases
                    // below, such as -15 and -16.
                    byte code = (byte) (data[1] & 255);

                    switch (code) {
                        // verify response
                        case -15:
                            response = VerifyResponseCommand.process(channel, data);
                            break;

                        // key authentication
                        case -16:
                            response = KeyAuthCommand.process(channel, this.exchange.keyStore, data);
                            break;

                        case 1:
                            // Session init clears the channel first so that the new session starts
                            // from a fresh state.
                            channel.reset();
                            response = SessionInitCommand.process(channel, this.exchange.cardInfo, this.exchange.listener, data);
                            break;

                        case 2:
                            response = AuthCommand.process(channel, this.exchange.cardInfo, this.exchange.keyStore, data);
                            break;

                        case 3:
                            response = WriteCommand.process(channel, this.exchange.cardInfo, this.exchange.keyStore, this.exchange.listener, data);
                            break;

                        case 4:
                            response = WriteFileCommand.writeFile(channel, this.exchange.cardInfo, this.exchange.keyStore, this.exchange.listener, data);
                            break;

                        case 5:
                            response = ReadFileCommand.process(channel, this.exchange.listener, data);
                            break;

                        case 6:
                            response = ChallengeCommand.process(channel, this.exchange.cardInfo, this.exchange.keyStore, data);
                            break;

                        case 7:
                            response = UpdateCommand.process(channel, this.exchange.cardInfo, this.exchange.keyStore, this.exchange.listener, data);
                            break;

                        case 8:
                            response = WriteRecordCommand.writeRecord(channel, this.exchange.cardInfo, this.exchange.keyStore, this.exchange.listener, data);
                            break;

                        case 9:
                            response = ReadResponseCommand.getResponseChunk(channel, this.exchange.listener, data);
                            break;

                        case 10:
                            response = VerifyCommand.process(channel, this.exchange.cardInfo, this.exchange.keyStore, data);
                            break;

                        case 11:
                            response = ResponseCommand.process(channel, this.exchange.cardInfo, this.exchange.keyStore, data);
                            break;

                        default:
                            // Unknown commands get a three-byte reply in the same framing: a
                            // leading length of 2, then the echoed command byte and 5.
                            response = new byte[]{2, data[1], 5};
                            break;
                    }
                }
            }
        } catch (ApduException e) {
            // An error code of -15 leaves the channel in the file-selected state; any other code
            // resets the reader and drops the channel back to ready. Either way the exception
            // supplies the bytes sent back.
            if (e.getCode() == -15) {
                channel.state = AccessController.SessionState.eLC_State_file_selected;
            } else {
                AccessController.SessionState ready = AccessController.SessionState.eLC_State_ready;
                channel.reader.reset();
                channel.state = ready;
            }

            response = e.getResponse();
        }

        // Set after every frame, valid or not, for check to consume.
        channel.connected = true;

        // Sending goes through the handler stored on the access controller, so its flags and
        // controllers decide delivery, not necessarily those of this instance.
        TransportEventHandler handler = this.exchange.session;
        TransportTypes.AppIdMode externalMode = handler.toExternalIdMode(channelMode);
        // Defaults to true, so acknowledge runs below unless an interface branch clears it.
        boolean waitAck = true;
        switch (interfaceType) {
            case BLE:
                boolean bleDisabled = !handler.bleEnabled;
                try {
                    handler.bleController.send(timestamp, externalMode, response, 0);
                    // After a successful BLE send the acknowledgement is skipped while BLE is
                    // enabled; if the send throws, waitAck stays true and acknowledge runs below.
                    waitAck = bleDisabled;
                } catch (BleException sendError) {
                    // sending failed, the session is acknowledged below
                }
                break;
            case HCE:
                // For HCE the decision depends only on the enabled flag, not on whether a session
                // existed to carry the data.
                waitAck = !handler.hceEnabled;
                synchronized (handler.hceService) {
                    // In simulated mode or without a session the response is not sent anywhere.
                    if (!HceService.simulated && handler.hceService.hceSession != null) {
                        handler.hceService.hceSession.sendData(timestamp, externalMode, response);
                    }
                    break;
                }
            // Unknown interfaces send nothing and always reach acknowledge.
            default:
                break;
        }

        if (waitAck) {
            handler.exchange.acknowledge(timestamp, channelMode, interfaceType);
        }
    }

    /**
     * Handles the removal of a session
     *
     * @param interfaceType {@link TransportTypes.TransportKind}
     * @param sessionId SessionId
     */
    @Override
    public void remove(TransportTypes.TransportKind interfaceType, UUID sessionId) {

        InterfaceType interfaceType1 = this.toInterfaceType(interfaceType);

        AccessController e = this.exchange;
        // Fails fast with NullPointerException if no access controller is attached.
        Objects.requireNonNull(e);
        if (sessionId != null) {
            ChannelState c = e.cardInfo.getOrCreateChannel(interfaceType1);
            // Only a channel whose stored session id matches the removed one is touched; a null
            // sessionId is ignored entirely.
            if (c != null && c.sessionId.equals(sessionId)) {
                c.authenticated = false;
                // A busy channel is re-enabled using its last activity time and mode; busy stays
                // set if tryEnable returns false, for example when that interface's enabled flag
                // is off.
                if (c.busy && e.session.tryEnable(c.lastActivity, c.mode, interfaceType1)) {
                    c.busy = false;
                }
            }
        }
    }

    /**
     * Convert transport kind to interface type
     *
     * @param interfaceType {@link TransportTypes.TransportKind}
     * @return {@link InterfaceType}
     */
    public final InterfaceType toInterfaceType(TransportTypes.TransportKind interfaceType) {
        // Any transport kind other than BLE and HCE becomes UNKNOWN, which tryEnable rejects and
        // write never sends on.
        switch(interfaceType) {
            case BLE:
                return InterfaceType.BLE;

            case HCE:
                return InterfaceType.HCE;

            default:
                return InterfaceType.UNKNOWN;
        }
    }

    /**
     * Convert external type to channel mode
     *
     * @param appIdMode {@link TransportTypes.AppIdMode}
     * @return {@link ChannelMode}
     */
    public final ChannelMode toChannelMode(TransportTypes.AppIdMode appIdMode) {
        // Any other app-id mode becomes ChannelMode.Unknown.
        switch(appIdMode) {
            case ProjectIdMode:
                return ChannelMode.ProjectIdMode;

            case MobileAppIdMode:
                return ChannelMode.MobileAppIdMode;

            default:
                return ChannelMode.Unknown;
        }
    }

    /**
     * Convert channel mode to external app id mode
     *
     * @param channelMode {@link ChannelMode}
     * @return {@link TransportTypes.AppIdMode}
     */
    public final TransportTypes.AppIdMode toExternalIdMode(ChannelMode channelMode) {
        // Not the exact inverse of toChannelMode: Unknown maps to MobileAppIdMode, so an Unknown
        // mode comes back from a round trip as MobileAppIdMode.
        switch(channelMode) {
            case ProjectIdMode:
                return TransportTypes.AppIdMode.ProjectIdMode;

            default:
                return TransportTypes.AppIdMode.MobileAppIdMode;
        }
    }

}

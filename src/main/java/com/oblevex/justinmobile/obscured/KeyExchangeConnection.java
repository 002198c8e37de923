/*
 * Runs a BLE key-exchange handshake as a state machine driven by GATT broadcasts. connect
 * registers a receiver, resets the shared session and fires enableIndication. The actions then
 * enable indications, write the key's ONE_ID tag, answer the 16-byte challenge with AES-CBC under
 * the TWO_ID tag, and parse the final result byte and audit TLVs. The machine and session are
 * static, so all instances share one handshake at a time. Failures inside actions raise
 * disconnect, and failures seen by the receiver call abortSession, which returns the session to
 * IDLE.
 */
package com.oblevex.justinmobile.obscured;

import static com.oblevex.justinmobile.obscured.ProtocolDefinitions.ProtocolEvent.*;
import static com.oblevex.justinmobile.obscured.ProtocolDefinitions.ProtocolState.*;
import static com.oblevex.justinmobile.obscured.StateMachineBuilder.onEvent;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.obscured.ProtocolDefinitions.ProtocolEvent;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.common.OpResult;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;
import com.oblevex.justinmobile.sdk.model.MobileKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Because the machine is shared, each new instance adds actions bound to its own fields to the
 * same machine and replaces the session that older instances read.
 */
public class KeyExchangeConnection extends AbstractKeyConnection {

    public Logger logger = Loggers.getLogger(KeyExchangeConnection.class);

    /**
     * Built by the first constructor call and reused by later instances; later constructors do not
     * rebuild its transitions or executor.
     */
    public static StateMachine<ProtocolResponse> stateMachine;
    /**
     * Shared run context: holds the current state, the challenge hex in message and the parsed
     * AuditTrail in response.
     */
    public static ProtocolResponse session;
    /**
     * Receives onSuccess with the final response, or onError with a JustinException code and a
     * boolean flag.
     */
    public ConnectionCallback resultListener;

    public KeyExchangeConnection(Context context, JustinBleService justinBleService, ConnectionCallback resultListener, ConnectionState connectionState) {
        super(context, justinBleService, connectionState);
        this.resultListener = resultListener;

        if (stateMachine == null) {

            // The nested builder calls pair each event with a target state. enableIndication leads
            // to ENABLE_INDICATION, then writeIddAndAt, writeIddAndAtAck and writeRandomSignedAck
            // lead on to WRITE_IDD_AND_AT, WRITE_SIGNED_RANDOM and PROCESS_OK. disconnect and
            // unexpectedResponse lead back to IDLE.
            stateMachine = new StateMachineBuilder<ProtocolResponse>(IDLE)
                    .addTransitions(
                            onEvent(enableIndication)
                                    .to(ENABLE_INDICATION)
                                    .from(
                                            onEvent(ProtocolEvent.writeIddAndAt).to(WRITE_IDD_AND_AT)
                                                    .from(
                                                            onEvent(ProtocolEvent.writeIddAndAtAck).to(WRITE_SIGNED_RANDOM)
                                                                    .from(
                                                                            onEvent(ProtocolEvent.writeRandomSignedAck).to(PROCESS_OK)
                                                                                    .from(
                                                                                            onEvent(disconnect).to(IDLE)
                                                                                    ),
                                                                            onEvent(ProtocolEvent.unexpectedResponse).to(IDLE),
                                                                            onEvent(disconnect).to(IDLE)
                                                                    ),
                                                            onEvent(disconnect).to(IDLE)
                                                    ),
                                            onEvent(disconnect).to(IDLE)
                                    )
                    );

            // Set only when the machine is first built, so later instances share this executor.
            stateMachine.actionExecutor = new QueuedExecutor();
        }

        // Action for ENABLE_INDICATION: turns on indications for the B6E60002 characteristic. The
        // flow then waits for the ACTION_GATT_WROTE_DESCRIPTOR broadcast, which advances to
        // WRITE_IDD_AND_AT.
        stateMachine.addAction(ENABLE_INDICATION,
                new StateAction() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void handle(StateMachineContext stateContext) throws Exception {
                        ProtocolResponse protocolResponseStateMachineContext = (ProtocolResponse) stateContext;
                        ProtocolDefinitions.ProtocolEvent justinErrorEvent = ProtocolDefinitions.ProtocolEvent.disconnect;

                        logger.warn(String.format("CALLBACK RANDOM NONCE READ: %s", protocolResponseStateMachineContext.message));

                        Optional<List<BluetoothGattService>> optionalGatt = Optional.fromNullable(bleService.getSupportedGattServices());

                        // An absent service list, or a count other than exactly one, raises
                        // disconnect, whose action resets the run through abortSession.
                        if (!optionalGatt.isPresent() || optionalGatt.get().size() != 1) {
                            logger.warn("GATT services not found, disconnecting...");
                            protocolResponseStateMachineContext.handleEvent(justinErrorEvent);
                            return;
                        }

                        List<BluetoothGattService> bluetoothGattServices = optionalGatt.get();

                        BluetoothGattCharacteristic readOnly = bluetoothGattServices.get(0).getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));

                        // A false result from enabling indications raises disconnect and ends the
                        // action.
                        if (!bleService.enableCharacteristicIndication(readOnly, true)) {
                            logger.warn("Impossible to enable indications, disconnecting...");
                            protocolResponseStateMachineContext.handleEvent(justinErrorEvent);
                            return;
                        }
                        logger.warn("NOTIFICATION SUCCESSFULLY ENABLED");

                    }
                });

        // Action for WRITE_IDD_AND_AT: sends the mobile key's ONE_ID tag value, prefixed with the
        // message byte 0x02, to the B6E60003 characteristic.
        stateMachine.addAction(WRITE_IDD_AND_AT,
                new StateAction() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void handle(StateMachineContext stateContext) throws Exception {
                        ProtocolResponse protocolResponseStateMachineContext = (ProtocolResponse) stateContext;
                        ProtocolDefinitions.ProtocolEvent justinErrorEvent = ProtocolDefinitions.ProtocolEvent.disconnect;

                        Optional<List<BluetoothGattService>> optionalGatt = Optional.fromNullable(bleService.getSupportedGattServices());

                        TagId iddTagId = new TagId(TagId.ONE_ID);
                        // mobileKey is set by connect. A missing tag is handled like a missing
                        // service and raises disconnect.
                        KeyTag iddTagEntry = mobileKey.getKeyTag(iddTagId);

                        if (!optionalGatt.isPresent() || optionalGatt.get().size() != 1 ||
                                iddTagEntry == null) {
                            protocolResponseStateMachineContext.handleEvent(justinErrorEvent);
                            return;
                        }

                        List<BluetoothGattService> bluetoothGattServices = optionalGatt.get();
                        BluetoothGattCharacteristic readWrite = bluetoothGattServices.get(0).getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                        byte[] iddOrAt = iddTagEntry.value;
                        // Example: a 4-byte tag AA BB CC DD becomes the 5-byte value 02 AA BB CC
                        // DD.
                        readWrite.setValue(ByteUtils.prepend(HexUtils.hexToByte("02"), iddOrAt));
                        // A failed write raises disconnect; the log line below runs in both cases.
                        if (!bleService.writeCharacteristic(readWrite)) {
                            protocolResponseStateMachineContext.handleEvent(justinErrorEvent);
                        }

                        logger.warn("WROTE IDD AND AT: " + protocolResponseStateMachineContext.getState().name());
                    }
                });

        // Action for READ_RANDOM_NONCE passes straight on to the writeRandomSigned event through
        // sendEvent.
        stateMachine.addAction(READ_RANDOM_NONCE,
                new StateAction() {
                    @Override
                    public void handle(StateMachineContext stateContext) throws Exception {
                        ((ProtocolResponse) stateContext).sendEvent(ProtocolEvent.writeRandomSigned);
                    }
                });

        // Action for WRITE_SIGNED_RANDOM: encrypts the challenge that the receiver stored in
        // session.message with the key's TWO_ID tag value, then writes it back with the prefix
        // 0x04.
        stateMachine.addAction(WRITE_SIGNED_RANDOM,
                new StateAction() {

                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void handle(StateMachineContext stateContext) throws Exception {
                        ProtocolResponse protocolResponseStateMachineContext = (ProtocolResponse) stateContext;
                        ProtocolDefinitions.ProtocolEvent justinErrorEvent = ProtocolDefinitions.ProtocolEvent.disconnect;

                        logger.warn("NOTIFICATION WROTE CALLBACK RECEIVED");

                        Optional<List<BluetoothGattService>> optionalGatt = Optional.fromNullable(bleService.getSupportedGattServices());

                        if (!optionalGatt.isPresent() || optionalGatt.get().size() != 1) {
                            protocolResponseStateMachineContext.handleEvent(justinErrorEvent);
                            return;
                        }

                        List<BluetoothGattService> bluetoothGattServices = optionalGatt.get();
                        BluetoothGattCharacteristic readWrite = bluetoothGattServices.get(0).getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));

                        TagId lState = new TagId(TagId.TWO_ID);
                        KeyTag stateTagEntry = mobileKey.getKeyTag(lState);

                        if (stateTagEntry != null) {
                            byte[] keyLocal = stateTagEntry.value;

                            // The challenge is 32 hex characters, which is 16 bytes and exactly
                            // one AES block, as NoPadding requires. CBC with the fixed defaultIv
                            // over one block yields 16 bytes of output.
                            byte[] encRandom = AesCipher.encrypt(HexUtils.hexToBytes(protocolResponseStateMachineContext.message),
                                    keyLocal,
                                    AesCipher.defaultIv,
                                    AesCipher.BlockMode.CBC,
                                    AesCipher.Padding.NoPadding);

                            // Sent as 0x04 followed by the 16 encrypted bytes, 17 bytes in all.
                            readWrite.setValue(ByteUtils.prepend(HexUtils.hexToByte("04"), encRandom));
                            if (!bleService.writeCharacteristic(readWrite)) {
                                protocolResponseStateMachineContext.handleEvent(justinErrorEvent);
                            }
                            logger.warn("ENCRYPTED RANDOM WROTE");
                        } else {
                            protocolResponseStateMachineContext.handleEvent(justinErrorEvent);
                        }

                    }
                }
        );

        // Action for PROCESS_OK: maps the AuditTrail status to a listener outcome. It then ends
        // the run directly rather than through abortSession, so no 406 is reported.
        stateMachine.addAction(PROCESS_OK,
                new StateAction() {
                    @Override
                    public void handle(StateMachineContext stateContext) throws Exception {
                        ProtocolResponse protocolResponseStateMachineContext = (ProtocolResponse) stateContext;

                        logger.warn("ENTER PROCESS_OK");

                        OpResult.Group opResultGroup = OpResult.getGroup(protocolResponseStateMachineContext.response.status);

                        // Both ACCEPTED and REJECTED count as a completed exchange and go to
                        // onSuccess. Any other group becomes an error.
                        if (opResultGroup == OpResult.Group.ACCEPTED || opResultGroup == OpResult.Group.REJECTED)
                            resultListener.onSuccess(protocolResponseStateMachineContext.response);
                        else {
                            // Status 1 maps to error 414, status 5 to 402, and any other status to
                            // 400. The flag passed to onError is false in each case.
                            switch (protocolResponseStateMachineContext.response.status) {
                                case 1: {
                                    resultListener.onError(new JustinException(414), false);
                                    break;
                                }
                                case 5: {
                                    resultListener.onError(new JustinException(402), false);
                                    break;
                                }
                                default: {
                                    resultListener.onError(new JustinException(400), false);
                                }
                            }
                        }
                        // The receiver is dropped before running is cleared. Otherwise a broadcast
                        // arriving in between would be answered with error 407. The session then
                        // returns to IDLE and the key reference is released.
                        unregisterReceiver();
                        connectionState.setRunning(false);
                        session.setState(IDLE);
                        mobileKey = null;
                    }
                }
        );

        // Action registered under disconnect: reports through abortSession, then drops the key
        // reference.
        stateMachine.addAction(disconnect,
                new StateAction() {
                    @Override
                    public void handle(StateMachineContext stateContext) throws Exception {
                        abortSession(KeyExchangeConnection.this);
                        mobileKey = null;
                    }
                });

        session = new ProtocolResponse();
    }

    /**
     * When the session is not IDLE, moves it to IDLE, drops the receiver and reports error 406
     * with the connection's active flag. A repeat call then finds IDLE and does nothing, so a
     * disconnect broadcast followed by a disconnect action reports only once.
     */
    public static void abortSession(KeyExchangeConnection connection) {
        // A null connection throws NullPointerException before the session is touched.
        KeyExchangeConnection keyExchangeConnection = Objects.requireNonNull(connection);

        if (session.getState() != IDLE) {
            session.setState(IDLE);
            keyExchangeConnection.unregisterReceiver();
            keyExchangeConnection.resultListener.onError(new JustinException(406), keyExchangeConnection.active);
        }
    }

    @Override
    public void resetConnection() {
        super.resetConnection();
        session.setState(IDLE);
    }

    /**
     * Starts a run for the given key. connect does not set running, so connectionState must
     * already be running, or every broadcast is answered with error 407.
     */
    @Override
    public void connect(MobileKey mobileKey) {

        this.mobileKey = mobileKey;

        // active starts true so that an abort during the run reports it; the GATT disconnect and
        // write-finished broadcasts clear it.
        active = true;
        // Drops any earlier registration of the same receiver so it is not registered twice. The
        // false result when nothing was registered is ignored.
        unregisterReceiver();

        // The receiver is created once per instance and reused by later connect calls.
        if (gattReceiver == null) {

            gattReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    /**
                     * Receive broadcast
                     */

                    if (!connectionState.isRunning()) {
                        // Broadcasts while not running are answered with 407 and change no state.
                        resultListener.onError(new JustinException(407), false);
                        return;
                    }

                    final String action = intent.getAction();
                    if ("com.oblevex.bluetooth.ACTION_GATT_CONNECTED".equals(action)) {
                        connectionState.setConnected(true);

                    } else if ("com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED".equals(action)) {
                        logger.warn("ACTION_GATT_DISCONNECTED received");
                        connectionState.setConnected(false);
                        // active is cleared before abortSession, so the 406 error carries false
                        // for the active flag.
                        active = false;

                        abortSession(KeyExchangeConnection.this);

                    } else if ("com.oblevex.bluetooth.ACTION_GATT_WROTE_DESCRIPTOR".equals(action)) {
                        logger.warn("ACTION_GATT_WROTE_DESCRIPTOR received");
                        // The descriptor write completes the enabling of indications, so it
                        // advances the machine to the writeIddAndAt step.
                        session.handleEvent(writeIddAndAt);

                    } else if ("com.oblevex.bluetooth.ACTION_DATA_AVAILABLE".equals(action)) {
                        final String hex = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA");

                        logger.warn("ACTION_DATA_AVAILABLE: " + hex);

                        // Expected reply here is 03 followed by a 16-byte challenge, 2 + 32 = 34
                        // hex characters. The 32 characters after the prefix are kept in
                        // session.message for WRITE_SIGNED_RANDOM.
                        if (session.getState() == WRITE_IDD_AND_AT) {
                            final boolean validResponse =
                                    hex.length() == 34 && hex.substring(0, 2).compareTo("03") == 0;
                            if (validResponse) {
                                session.message = hex.substring(2);
                                session.handleEvent(writeIddAndAtAck);
                            } else {
                                // Any other length or prefix ends the run with 406.
                                abortSession(KeyExchangeConnection.this);
                            }

                        } else if (session.getState() == WRITE_SIGNED_RANDOM) {
                            // The challenge is taken and cleared, so a later reply cannot reuse
                            // it.
                            final String initialRandom = session.message;
                            session.message = null;

                            byte[] tlvsPayloadBytes = null;
                            AuditTrail auditTrail = null;

                            // 05 message: result byte followed by audit TLVs
                            if (hex.length() >= 4 &&
                                    hex.substring(0, 2).compareTo("05") == 0) {

                                // The second byte of the 05 reply is the result code. A non-hex
                                // pair leaves resultByte null, and the run is aborted below.
                                final String resultStr = hex.substring(2, 4);
                                Byte resultByte = HexUtils.isHex(resultStr) ? HexUtils.hexToByte(resultStr) : null;

                                if (resultByte != null) {

                                    final String tlvsPayload = hex.substring(4);
                                    ArrayList<TlvElement> encodedAudits = new ArrayList<TlvElement>();

                                    ArrayList<TlvElement> rawAudits = null;
                                    try {
                                        // At least one payload byte, a hex length of 6, is needed
                                        // before BER decoding is tried.
                                        if (hex.length() >= 6) {
                                            rawAudits = (ArrayList<TlvElement>) new BerCodec().decode(HexUtils.hexToBytes(tlvsPayload), 0, -1);

                                            for (TlvElement e : rawAudits) {
                                                // Each tag-1 element with 16 bytes of content is
                                                // kept and followed by a new tag-2 element holding
                                                // the first 13 bytes (26 hex characters) of the
                                                // challenge. Elements that do not match are left
                                                // out. The list is re-encoded on each match, so the
                                                // last encoding holds every pair.
                                                if (e.tagNumber == 1 && initialRandom.length() >= 26 && e.content.length == 16) {
                                                    TlvElement element = new TlvElement((long) 2, HexUtils.hexToBytes(initialRandom.substring(0, 26)));
                                                    encodedAudits.add(e);
                                                    encodedAudits.add(element);

                                                    byte[] encodedElements = new BerCodec().encode(encodedAudits);

                                                    tlvsPayloadBytes = encodedElements;
                                                }
                                            }
                                        }

                                    } catch (Exception ex) {
                                        // A decoding failure is only logged. The run continues
                                        // with whatever payload was encoded before the failure,
                                        // possibly none.
                                        logger.error(new StringBuilder("Error parsing audits: ").append(ex.getLocalizedMessage()).toString());
                                    }

                                    // Example: the reply 0501 gives AuditTrail bytes {0x01}. With
                                    // matching audits, the bytes are 0x01 followed by the
                                    // re-encoded TLVs.
                                    auditTrail = new AuditTrail(tlvsPayloadBytes == null ?
                                            new byte[]{resultByte} :
                                            ByteUtils.prepend(resultByte, tlvsPayloadBytes));

                                    session.response = auditTrail;
                                    session.handleEvent(writeRandomSignedAck);
                                }
                            }
                            // auditTrail is still null when the reply is shorter than 4 hex
                            // characters, lacks the 05 prefix or has a non-hex result pair.
                            if (auditTrail == null) {
                                abortSession(KeyExchangeConnection.this);
                            }
                        }
                    } else if ("com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED".equals(action)) {
                        // Only clears active, so a later abort reports false for it.
                        active = false;
                        logger.warn("ACTION_DATA_WRITE_FINISHED");
                    }
                }
            };
        }

        // Registration happens on every connect, after the unregister above.
        IntentFilter intentFilter = ProtocolFactory.createGattIntentFilter();
        context.registerReceiver(gattReceiver, intentFilter);

        // The session is cleared before the machine starts, so values from an earlier run are not
        // carried in.
        session.message = null;
        ((SessionContext) session).response = null;
        session.response = null;
        session.setState(IDLE);

        // The session is handed to the machine as its context before any event is handled.
        stateMachine.start(true, session);

        // The first event moves IDLE to ENABLE_INDICATION, whose action starts the GATT exchange.
        session.handleEvent(enableIndication);
    }

}

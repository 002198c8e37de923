/*
 * Drives the opening phase of a BLE key connection as a state machine that runs from IDLE through
 * CONNECTED_WITH_SERVICES, WRITE_APP_PROTOCOL and READ_PROTOCOL_INFO to HANDLE_PROTOCOL_VERSION.
 * There the work passes to a version-specific AbstractKeyConnection built by ProtocolFactory.
 * handleIntent turns GATT broadcast intents into state-machine events, and the state actions
 * registered in registerStateHandlers start the GATT write and read and check the version.
 * flowState carries the read version and any error between them. buildStateMachine must run before
 * registerStateHandlers, and the base class's connect2 calls them in that order.
 */
package com.oblevex.justinmobile.obscured;

import static com.oblevex.justinmobile.obscured.StateBuilder.on;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BleMasterFlow extends MasterDeviceManager {
    public Logger logger2 = LogProvider.get(BleMasterFlow.class);

    public BleMasterFlow(final Context context, final JustinBleService bleService, final BleScanResult deviceAddressProvider) {
        super(context, bleService, deviceAddressProvider);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Broadcasts with no action are ignored; the switch below also ignores any action it
        // doesn't list.
        final String action = intent.getAction();
        if (action == null) return;

        switch(action) {
            case "com.oblevex.bluetooth.ACTION_GATT_CONNECTED":
                // Reaching the connected state cancels the 3000 ms timeout posted by connect2,
                // because removeCallbacksAndMessages(null) drops every pending runnable on that
                // handler.
                timeoutHandler.removeCallbacksAndMessages(null);
                connectionState.setConnected(true);
                break;
            case "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED":
                connectionState.setConnected(false);
                // A link drop counts as an error only while a flow is under way. The exception is
                // stored before the event fires so the disconnect action can read code 406 and
                // decide whether to notify.
                if(flowState.getState() != ProtocolDefinitions.ProtocolState.IDLE) {
                    logger2.warn("ACTION_GATT_DISCONNECTED received");
                    flowState.exception = new JustinException(406);
                    flowState.sendEvent(ProtocolDefinitions.ProtocolEvent.disconnect);
                }
                break;
            case "com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED":
                // Service discovery is forwarded only while the attempt is running and connected,
                // so a late discovery after a cancel or timeout does not restart the flow.
                if(connectionState.isRunning() && connectionState.isConnected()) {
                    logger2.warn("Triggering connectedWithServices when: " + flowState.getState().name());
                    flowState.sendEvent(ProtocolDefinitions.ProtocolEvent.connectedWithServices);
                }
                else {
                    logger2.debug("Triggered connectedWithServices when running: " + connectionState.isRunning() + " and connected: " + connectionState.isConnected());
                }
                break;
            case "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE":
                final String readResponse = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA");
                logger2.warn("Received data: " + readResponse);
                if(flowState.getState() == ProtocolDefinitions.ProtocolState.READ_PROTOCOL_INFO) {
                    // Only a six-character reply is parsed, as a two-character header followed by
                    // four hex characters. For example, "010102" gives the header "01" and the
                    // content "0102", which is two bytes. A six-character reply with any other
                    // header sends no event here.
                    if (readResponse.length() == 6) {
                        final String responseHeader = readResponse.substring(0, 2);
                        final String responseContent = readResponse.substring(2);
                        if (responseHeader.compareTo("01") == 0) {
                            byte[] intRead = HexUtils.hexToBytes(responseContent);
                            LittleEndianBytes.check(intRead);
                            String hexVersion = ByteUtils.toHex(intRead);

                            // The version must be stored before the event, because the
                            // HANDLE_PROTOCOL_VERSION action reads flowState.value as soon as it
                            // runs.
                            flowState.value = hexVersion;
                            flowState.sendEvent(ProtocolDefinitions.ProtocolEvent.receivedProtocolInfo);
                        }
                    }
                    else {
                        flowState.sendEvent(ProtocolDefinitions.ProtocolEvent.unexpectedResponse);
                    }
                }
                break;
            case "com.oblevex.bluetooth.ACTION_DATA_WRITE_FINISHED":
                // The version is read only after the device confirms the app-protocol write, so
                // the write always comes before the read.
                if(flowState.getState() == ProtocolDefinitions.ProtocolState.WRITE_APP_PROTOCOL) {
                    flowState.sendEvent(ProtocolDefinitions.ProtocolEvent.readProtocolInfo);
                }
                break;
        }
    }

    @Override
    public void buildStateMachine() {
        // The machine is built once per instance, and later connect2 calls reuse it.
        if (stateMachine != null) {
            return;
        }

        // The transitions are nested so that each step opens the next. A disconnect entry back to
        // IDLE is nested under the write, read and version-handling steps.
        stateMachine = new StateBuilder<>(ProtocolDefinitions.ProtocolState.IDLE)
                .addTransitions(
                        on(ProtocolDefinitions.ProtocolEvent.connectedWithServices).to(ProtocolDefinitions.ProtocolState.CONNECTED_WITH_SERVICES).from(
                                // Written App Protocol.
                                on(ProtocolDefinitions.ProtocolEvent.writeAppProtocol).to(ProtocolDefinitions.ProtocolState.WRITE_APP_PROTOCOL).from(
                                        on(ProtocolDefinitions.ProtocolEvent.readProtocolInfo).to(ProtocolDefinitions.ProtocolState.READ_PROTOCOL_INFO).from(
                                                // Received Protocol Version.
                                                on(ProtocolDefinitions.ProtocolEvent.receivedProtocolInfo).to(ProtocolDefinitions.ProtocolState.HANDLE_PROTOCOL_VERSION).from(

                                                        // Disconnections.
                                                        on(ProtocolDefinitions.ProtocolEvent.disconnect).to(ProtocolDefinitions.ProtocolState.IDLE)
                                                ),
                                                //Disconnections.
                                                on(ProtocolDefinitions.ProtocolEvent.disconnect).to(ProtocolDefinitions.ProtocolState.IDLE)
                                        ),
                                        //Disconnections.
                                        on(ProtocolDefinitions.ProtocolEvent.disconnect).to(ProtocolDefinitions.ProtocolState.IDLE)

                                )
                        )
                );
        stateMachine.listener = new ForwardingListener();
    }

    @Override
    public void registerStateHandlers() {
        // Used to force an immediate disconnection.
        stateMachine.addAction(ProtocolDefinitions.ProtocolEvent.disconnect, new StateAction<TextMessage>() {
            @Override
            public void execute(TextMessage flow) {
                // notifyListener becomes the resetConnection flag handed to the caller's onError.
                // Code 406, set on a GATT drop, sets it only if a protocol connection exists and
                // is active. Code 409 always sets it, and any other code leaves it false.
                boolean notifyListener = false;
                JustinException e = flowState.exception;
                if(e != null) {
                    switch (e.errorCode) {
                        case 406: {
                            AbstractKeyConnection keyConnection = protocol;
                            if (keyConnection != null && keyConnection.active) {
                                notifyListener = true;
                            }
                            break;
                        }
                        case 409: {
                            notifyListener = true;
                            break;
                        }
                    }
                    // toIDLE is true, so the GATT client is disconnected and closed before the
                    // error is reported.
                    disconnectWithError(e, true, notifyListener);
                }
                else {
                    // A disconnect with no stored exception is reported as code 400 with no reset
                    // request.
                    disconnectWithError(new JustinException(400), true, false);
                }
            }
        });

        stateMachine.actions.handlers.put(
                new ActionTable.ActionKey(ActionTable.StateActivationTime.STATE_LEAVE, null, ProtocolDefinitions.ProtocolState.CONNECTING, null),
                new StateAction<TextMessage>() {
            @Override
            public void execute(TextMessage flow) throws Exception {
            }
        });

        stateMachine.addAction(ProtocolDefinitions.ProtocolState.IDLE,new StateAction<TextMessage>() {
            @Override
            public void execute(TextMessage flow) throws Exception {
            }
        });

        // STATE: CONNECTED WITH SERVICES.
        stateMachine.addAction(ProtocolDefinitions.ProtocolState.CONNECTED_WITH_SERVICES, new StateAction<TextMessage>() {
            @Override
            public void execute(TextMessage flow) throws Exception {
                logger2.warn("CONNECTED AND GOT SERVICES");
                // Once services are known, the flow moves straight on to writing the app protocol.
                flow.postEvent(ProtocolDefinitions.ProtocolEvent.writeAppProtocol);
            }
        });

        // STATE: WRITE APP PROTOCOL.
        stateMachine.addAction(ProtocolDefinitions.ProtocolState.WRITE_APP_PROTOCOL, new StateAction<TextMessage>() {
            @Override
            public void execute(TextMessage flow) throws Exception {
                boolean success = false;
                ProtocolDefinitions.ProtocolEvent nextEvent = ProtocolDefinitions.ProtocolEvent.disconnect;
                // Read the list of services.
                final Optional<List<BluetoothGattService>> bluetoothGattServices = Optional.fromNullable(bleService.getSupportedGattServices());
                // The key must hold a tag for TagId.ONE_ID, and the device must expose exactly one
                // GATT service; otherwise the flow disconnects.
                TagId tagId = new TagId(TagId.ONE_ID);
                KeyTag keyTag = mobileKey.getKeyTag(tagId);
                if (bluetoothGattServices.isPresent() && bluetoothGattServices.get().size() == 1 && keyTag != null) {
                    final BluetoothGattCharacteristic characteristic =
                            bluetoothGattServices.get().get(0).getCharacteristic(UUID.fromString("B6E60003-E2E3-BC82-4C72-929D0D29CA17"));
                    // The payload is one TLV with tag 0 and the one-byte value 1, BER-encoded into
                    // the characteristic ending in 0003.
                    final TlvElement tlv = new TlvElement(0L,  new byte[]{ (byte) 1 });
                    characteristic.setValue(new BerCodec().encode(Collections.singletonList(tlv)));
                    // writeCharacteristic reports only whether the write was started. Completion
                    // arrives later as ACTION_DATA_WRITE_FINISHED, which handleIntent turns into
                    // readProtocolInfo.
                    final boolean isOperationInitiated = bleService.writeCharacteristic(characteristic);
                    if(!isOperationInitiated) {
                        flow.sendEvent(nextEvent);
                    }
                    success = true;
                    logger2.warn("WRITE_APP_PROTOCOL");
                }
                if(!success) {
                    flow.sendEvent(nextEvent);
                }
            }
        });

        // STATE: READ PROTOCOL INFO.
        stateMachine.addAction(ProtocolDefinitions.ProtocolState.READ_PROTOCOL_INFO, new StateAction<TextMessage>() {
            @Override
            public void execute(TextMessage flow) throws Exception {
                ProtocolDefinitions.ProtocolEvent nextEvent = ProtocolDefinitions.ProtocolEvent.disconnect;
                final Optional<List<BluetoothGattService>> bluetoothGattServices = Optional.fromNullable(bleService.getSupportedGattServices());
                // Read the protocol version.
                if (bluetoothGattServices.isPresent() && bluetoothGattServices.get().size() == 1) {
                    final BluetoothGattCharacteristic charac =
                            bluetoothGattServices.get().get(0).getCharacteristic(UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));
                    // A started read finishes asynchronously, and its value comes back through
                    // ACTION_DATA_AVAILABLE in handleIntent.
                    boolean successfullyRead = bleService.readCharacteristic(charac);
                    if (!successfullyRead) {
                        flow.sendEvent(nextEvent);
                    } else {
                        logger2.warn("VERSION INFO SUCCESSFULLY READ");
                    }
                }
                else {
                    // Code 409 is stored so the disconnect action notifies the caller with a reset
                    // request.
                    flow.exception = new JustinException(409);
                    flow.sendEvent(nextEvent);
                }
            }
        });

        // STATE: HANDLE PROTOCOL VERSION.
        stateMachine.addAction(ProtocolDefinitions.ProtocolState.HANDLE_PROTOCOL_VERSION, new StateAction<TextMessage>() {
            @Override
            public void execute(TextMessage flow) throws Exception {
                boolean isOperationInitiated = true;
                ProtocolDefinitions.ProtocolEvent nextEvent = ProtocolDefinitions.ProtocolEvent.disconnect;
                logger2.warn("HANDLE_PROTOCOL_VERSION");
                logger2.warn("Lock version: " + flowState.value);
                // A missing or unsupported version ends the flow with code 412.
                if(TextUtils.isEmpty(flowState.value) ||
                        !ProtocolFactory.isSupportedVersion(flowState.value)) {
                    logger2.warn("Error managing received version");
                    isOperationInitiated = false;
                }
                // The receiver is removed on both paths, so later GATT broadcasts no longer reach
                // handleIntent. From here on, the created protocol works through internalCallback
                // and the shared connectionState.
                unregisterReceiver();
                if(!isOperationInitiated) {
                    JustinException e = new JustinException(412);
                    flow.exception = e;
                    logger2.debug(e.getMessage());
                    flow.sendEvent(nextEvent);
                }
                else {
                    protocol = ProtocolFactory.create(flowState.value, context, bleService, internalCallback, connectionState);
                    // When ProtocolFactory cannot create a connection, the flow disconnects
                    // without setting an exception here.
                    if(protocol == null) {
                        flow.sendEvent(nextEvent);
                        return;
                    }
                    // The key session starts now, and its result reaches the caller through
                    // internalCallback.
                    protocol.connect(mobileKey);
                }
            }
        });
    }
}

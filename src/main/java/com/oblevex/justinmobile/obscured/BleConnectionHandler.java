/*
 * Drives a BLE peripheral connection from the GATT link up to a version-specific protocol session,
 * using a state machine fed by broadcast intents. handleIntent turns connection, disconnection,
 * service-discovery and data broadcasts into protocol events. buildStateMachine wires the path
 * IDLE, CONNECTED_WITH_SERVICES, READ_PROTOCOL_INFO, HANDLE_PROTOCOL_VERSION, with a disconnect
 * back to IDLE from each later state. registerStateHandlers attaches the work done on entering
 * each state. The characteristic read started in READ_PROTOCOL_INFO is answered later by a data
 * broadcast, which stores the version in flowState.value and fires receivedProtocolInfo.
 * buildStateMachine must run before registerStateHandlers, which uses stateMachine directly.
 */
package com.oblevex.justinmobile.obscured;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.oblevex.justinmobile.obscured.ProtocolDefinitions.ProtocolEvent;
import com.oblevex.justinmobile.obscured.ProtocolDefinitions.ProtocolState;
import com.oblevex.justinmobile.sdk.ble.JustinBleService;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.List;
import java.util.UUID;

/**
 * Main BLE state machine that manages all the protocol states, which depend on external events.
 * For example upon receiving the protocol info, moves on to handle it.
 */
public class BleConnectionHandler extends MasterDeviceManager {

    public Logger log = LoggerFactory.forClass(BleConnectionHandler.class);

    public BleConnectionHandler(Context context, JustinBleService bleService, BleScanResult scanResult) {
        super(context, bleService, scanResult);
    }

    @Override
    public void handleIntent(Intent intent) {
        // A switch on a null String would throw, so intents without an action return here.
        final String action = intent.getAction();
        if(action == null){
            return;
        }

        log.warn("Action: " + action + " State: " + this.flowState.getState());
        switch (action) {
            case "com.oblevex.bluetooth.ACTION_GATT_CONNECTED": {
                // A null token removes every pending callback and message on timeoutHandler, so
                // any timeout queued on it is cancelled once the link is up.
                timeoutHandler.removeCallbacksAndMessages(null);
                connectionState.setConnected(true);
                break;
            }
            case "com.oblevex.bluetooth.ACTION_GATT_DISCONNECTED": {

                connectionState.setConnected(false);

                // A disconnect while already IDLE fires nothing. Otherwise error 406 is stored
                // first, so the disconnect action registered below reads it and chooses clearCache
                // from it.
                if (flowState.getState() != ProtocolState.IDLE)
                {
                    log.warn("ACTION_GATT_DISCONNECTED received");
                    ((ErrorStateData)flowState).exception = new JustinException(406);
                    flowState.handleEvent(ProtocolEvent.disconnect);
                }
                break;
            }
            case "com.oblevex.bluetooth.ACTION_DATA_AVAILABLE":
                // Ble connection level data available.
                final String data = intent.getStringExtra("com.oblevex.bluetooth.EXTRA_DATA");
                log.warn("Received data: " + data + " " + this.getClass().getName());
                // The payload is parsed only in READ_PROTOCOL_INFO, where it is the answer to the
                // characteristic read started on entering that state.
                if (flowState.getState() == ProtocolState.READ_PROTOCOL_INFO) {
                    // The reply must be six hex characters: a two-character packet type and four
                    // characters of payload. Any other length fires unexpectedResponse. A
                    // six-character reply whose type is not "01" fires no event and leaves the
                    // state unchanged.
                    if (data.length() == 6) {
                        String packetType = data.substring(0, 2);
                        String rawPayload = data.substring(2);

                        // If we receive the correct protocol info, handle it.
                        if (packetType.compareTo("01") == 0) {
                            byte[] protocolInfo = HexUtils.hexToBytes(rawPayload);
                            // The two payload bytes are reversed before being stored as hex. For
                            // example, data "010001" gives payload "0001", bytes 00 01, reversed
                            // 01 00, so flowState.value becomes "0100", which ProtocolFactory
                            // accepts.
                            ByteArrays.reverse(protocolInfo);
                            flowState.value = ByteUtils.toHex(protocolInfo);
                            log.warn("trigger receivedProtocolInfo");
                            flowState.handleEvent(ProtocolEvent.receivedProtocolInfo);
                        }
                    } else {
                        flowState.handleEvent(ProtocolEvent.unexpectedResponse);
                    }
                } else {
                    // Just print the data.
                    log.warn("New data and not in READ_PROTOCOL_INFO");
                }
                break;
            case "com.oblevex.bluetooth.ACTION_GATT_SERVICES_DISCOVERED":

                // Service discovery advances the flow only when connectionState reports both
                // running and connected; a discovery arriving after a disconnect is just logged.
                if(connectionState.isRunning() && connectionState.isConnected()) {
                    log.warn("Triggering connectedWithServices when: " + flowState.getState().name());
                    flowState.handleEvent(ProtocolEvent.connectedWithServices);
                }
                else{
                    log.debug(String.format("Triggered connectedWithServices when running: %s and connected: %s"
                            ,String.valueOf(connectionState.isRunning()), String.valueOf(connectionState.isConnected())));
                }
                break;

        }
    }

    @Override
    public void buildStateMachine() {
        // The machine is built only once; later calls keep the existing machine and the actions
        // registered on it.
        if (stateMachine != null) {
            return;
        }
        // Flow structure
        StateBuilder<ProtocolState> builder = new StateBuilder<ProtocolState>(ProtocolState.IDLE);
        // Each transition's from() lists the transitions allowed after its target is reached. The
        // nesting below therefore forms one forward path, plus a disconnect to IDLE from every
        // non-idle state.
        Transition connectedWithServices = StateBuilder.on(ProtocolEvent.connectedWithServices)
                .to(ProtocolState.CONNECTED_WITH_SERVICES);
        Transition readProtocolInfo = StateBuilder.on(ProtocolEvent.readProtocolInfo)
                .to(ProtocolState.READ_PROTOCOL_INFO);
        Transition handleProtocolVersion = StateBuilder.on(ProtocolEvent.receivedProtocolInfo)
                .to(ProtocolState.HANDLE_PROTOCOL_VERSION);
        handleProtocolVersion.from(
                StateBuilder.on(ProtocolEvent.disconnect)
                        .to(ProtocolState.IDLE)
        );
        readProtocolInfo.from(
                handleProtocolVersion,
                StateBuilder.on(ProtocolEvent.disconnect)
                        .to(ProtocolState.IDLE)
        );
        connectedWithServices.from(
                readProtocolInfo,
                StateBuilder.on(ProtocolEvent.disconnect)
                        .to(ProtocolState.IDLE)
        );
        // Only the head transition is added to the builder; the others hang off it through the
        // from() calls above.
        StateMachine machine = builder.addTransitions(connectedWithServices);

        machine.listener = new ForwardingListener();
        stateMachine = machine;
    }

    @Override
    public void registerStateHandlers() {
        // stateMachine is used without a null check, so buildStateMachine must have run first.
        StateMachine machine = stateMachine;
        // On entering IDLE
        machine.addAction(ProtocolState.IDLE, new StateAction<StateListenerBase>() {
            @Override
            public void run(StateListenerBase listener) throws Exception {
                final TextMessage message = (TextMessage) listener;
            }
        });

        // On disconnect
        machine.addAction(ProtocolEvent.disconnect, new StateAction<StateListenerBase>() {
            @Override
            public void run(StateListenerBase listener) {

                // The error stored before the disconnect event decides the cleanup. 409 always
                // clears the cache, 406 clears it only while an active protocol exists, and any
                // other code keeps it. With no stored error, a 400 is reported instead. disconnect
                // is always true here.
                final JustinException error = ((ErrorStateData) flowState).exception;
                boolean clearCache = false;
                boolean disconnect = true;
                if (error != null) {
                    switch (error.errorCode) {
                        case 409: {
                            clearCache = true;
                            break;
                        }
                        case 406: {
                            if (protocol != null && protocol.active) {
                                clearCache = true;
                            }
                            break;
                        }

                    }
                    disconnectWithError(error, disconnect, clearCache);
                } else {
                    disconnectWithError(new JustinException(400), disconnect, clearCache);
                }
            }
        });

        // On leaving CONNECTING
        StateAction<StateListenerBase> onConnectingLeave = new StateAction<StateListenerBase>() {
            @Override
            public void run(StateListenerBase listener) throws Exception {
                final TextMessage message = (TextMessage) listener;
            }
        };
        ActionTable actionTable = machine.actionTable;
        actionTable.actions.put(new ActionTable.ActionKey(ActionTable.ActionType.STATE_LEAVE, null,
                ProtocolState.CONNECTING, null), onConnectingLeave);


        // Entering CONNECTED_WITH_SERVICES immediately sends readProtocolInfo, so this state is
        // only a step on the way to READ_PROTOCOL_INFO.
        machine.addAction(ProtocolState.CONNECTED_WITH_SERVICES, new StateAction<StateListenerBase>() {
            @Override
            public void run(StateListenerBase listener) throws Exception {
                final TextMessage message = (TextMessage) listener;
                log.warn("CONNECTED AND GOT SERVICES");
                message.sendEvent(ProtocolEvent.readProtocolInfo);
            }
        });

        machine.addAction(ProtocolState.READ_PROTOCOL_INFO, new StateAction<StateListenerBase>() {
            @Override
            public void run(StateListenerBase listener) throws Exception {
                final TextMessage message = (TextMessage) listener;
                final ProtocolEvent disconnect = ProtocolEvent.disconnect;

                log.warn("READ_PROTOCOL_INFO");

                Optional<List<BluetoothGattService>> services =
                        Optional.fromNullable(bleService.getSupportedGattServices());

                // Exactly one supported GATT service is required. A null list, an empty list or
                // several services all end in error 409 and a disconnect.
                if (services.isPresent() && services.get().size() == 1) {
                    BluetoothGattCharacteristic rxCharacteristic =
                            services.get().get(0).getCharacteristic(
                                    UUID.fromString("B6E60002-E2E3-BC82-4C72-929D0D29CA17"));

                    // This only starts the read; its value comes back later as an
                    // ACTION_DATA_AVAILABLE broadcast handled in handleIntent. A read that cannot
                    // be started disconnects without setting an exception in this branch.
                    boolean success = bleService.readCharacteristic(rxCharacteristic);

                    if (!success) {
                        message.handleEvent(disconnect);
                    } else {
                        log.warn("VERSION INFO SUCCESSFULLY READ");
                    }
                } else {
                    log.warn("NO_SERVICES_FOUND_ERROR");
                    ((ErrorStateData) message).exception = new JustinException(409);
                    message.handleEvent(disconnect);
                }

            }
        });

        machine.addAction(ProtocolState.HANDLE_PROTOCOL_VERSION, new StateAction<StateListenerBase>() {
            @Override
            public void run(StateListenerBase listener) throws Exception {
                final TextMessage message = (TextMessage) listener;
                final ProtocolEvent disconnect = ProtocolEvent.disconnect;

                log.warn("HANDLE_PROTOCOL_VERSION");


                boolean error = false;
                log.warn("lock version: " + flowState.value);
                // An empty value, or one not listed in ProtocolFactory.SUPPORTED_VERSIONS, is
                // treated as an error.
                if (TextUtils.isEmpty(flowState.value) || !ProtocolFactory.isSupportedVersion(flowState.value)) {
                    log.warn("Error managing received version");
                    error = true;
                }

                // The receiver is unregistered on both paths, so once the version is handled no
                // further broadcasts reach handleIntent through it.
                unregisterReceiver();
                if (error) {
                    JustinException exception = new JustinException(412);
                    ((ErrorStateData) message).exception = exception;
                    log.debug(exception.getMessage());
                    message.handleEvent(disconnect);
                } else {

                    // Get the correct protocol
                    protocol = ProtocolFactory.create(flowState.value, context, bleService, internalCallback, connectionState);
                    // create returns null for any version it has no case for, and this leads to a
                    // disconnect without a stored exception.
                    if (protocol == null) {
                        message.handleEvent(disconnect);
                        return;
                    }

                    //Connect Protocol if we get here
                    protocol.connect(mobileKey);
                }
            }
        });
    }
}

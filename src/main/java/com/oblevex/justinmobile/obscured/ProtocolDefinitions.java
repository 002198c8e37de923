/*
 * Holds the protocol's event and state constants; because they implement StackEvent and
 * StackState, they can key Transition objects and be stored in a StateMachineContext.
 */
package com.oblevex.justinmobile.obscured;

public class ProtocolDefinitions {

  public static enum ProtocolEvent implements StackEvent {
    unexpectedResponse,
    connectedWithServices,
    writeAppProtocol,
    readProtocolInfo,
    receivedProtocolInfo,
    enableIndication,
    writeIddAndAt,
    writeIddAndAtAck,
    writeRandomSigned,
    writeRandomSignedAck,
    disconnect;
  }

  public static enum ProtocolState implements StackState {
    IDLE,
    CONNECTING,
    CONNECTED_WITH_SERVICES,
    WRITE_APP_PROTOCOL,
    READ_PROTOCOL_INFO,
    HANDLE_PROTOCOL_VERSION,
    WRITE_IDD_AND_AT,
    READ_RANDOM_NONCE,
    ENABLE_INDICATION,
    WRITE_SIGNED_RANDOM,
    PROCESS_OK;
  }

}

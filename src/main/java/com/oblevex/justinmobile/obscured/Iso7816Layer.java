/*
 * Turns each incoming command APDU into a response APDU, using a four-state machine to track
 * chained requests and chunked replies. processCommandApdu classifies the APDU and then acts on
 * the current state. MULTI_REQ pieces are collected in requestBuffer and acknowledged with 9000. A
 * final SIMPLE_REQ completes requestData and moves the machine to PROCESS, where the same call
 * passes the data to the coordinator's stack. Replies longer than responseLimit are cut into
 * chunks, and the rest is held in pendingResponse for later GET_RESP commands in MULTI_SEND. Any
 * SspException or InvalidTransitionException clears the coordinator's stack, resets the machine to
 * SELECTED and answers 6F00.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Objects;

/**
 * This is a ISO7816-4 CommandApdu handling layer. It uses a state machine to track partial CommandApdu messages.
 */
public class Iso7816Layer implements CardLayer {
    /**
     * Supported ISO7816-4 commands
     */
    public enum Command {
        /**
         * Produced only by classifyCommand; every APDU it cannot place in one of these three
         * throws SspException instead.
         */
        GET_RESP, SIMPLE_REQ, MULTI_REQ
    }

    /**
     * State-machine events
     */
    public enum Event implements StackEvent {
        /**
         * processCommandApdu sends these events to move stateMachine between the states declared
         * below.
         */
        onDisconnected, onSelect, onMultiReq, onSimpleReq, onMultiRsp, onSimpleRsp
    }

    /**
     * State-machine states
     */
    public enum State implements StackState {
        /**
         * SELECTED is both the initial state and the state that reset and cleanUp force.
         */
        SELECTED, MULTI_RECV, PROCESS, MULTI_SEND
    }

    /**
     * State machine tracking the APDU exchange
     */
    public class HceStateMachine extends StateMachineContext {
        public HceStateMachine() {
        }
    }

    /**
     * Every state branch logs the raw APDU and the reply in hex at warn level.
     */
    public Logger log = LoggerFactory.forClass(Iso7816Layer.class);

    /**
     * Assigned inside the constructor's into call, before reset uses it; processCommandApdu reads
     * its state at the top of each loop pass.
     */
    public HceStateMachine stateMachine;

    /**
     * Its stack field is read in PROCESS and set to null on every caught failure and in cleanUp.
     */
    public HceStackCoordinator coordinator;

    // Data collected from chained MULTI_REQ commands
    public byte[] requestBuffer;

    // Response data not yet sent to the reader
    public byte[] pendingResponse;

    // Request data handed to the stack
    public byte[] requestData;

    // Le value, capped at 196; -1 if not configured
    public int responseLimit = -1;

    /**
     * Handles one command APDU and returns the response APDU.
     */
    @Override
    public byte[] processCommandApdu(byte[] commandApdu) {
        Command cmd;
        State uiState;
        // Starts as 6F00, so the call returns an error unless a branch replaces this value.
        byte[] responseApdu = errorResponse();
        boolean shouldAbort = false;

        Event onSimpleReq = Event.onSimpleReq;
        Event onSimpleRsp = Event.onSimpleRsp;
        Event onMultiReq = Event.onMultiReq;
        Event onMultiRsp = Event.onMultiRsp;

        // A complete request moves the machine to PROCESS and is handled again in that state
        while (!shouldAbort) {
            // Only InvalidTransitionException and SspException are caught; any other exception
            // leaves this method with the state and buffers as they were.
            try {
                uiState = (State) stateMachine.getState();
                // Classification runs again on each loop pass, so an APDU that moved the machine
                // to PROCESS or back to SELECTED is checked again before it is handled in the new
                // state.
                cmd = classifyCommand(commandApdu);

                switch (uiState) {
                    case SELECTED: {
                        log.warn("ISO-7816-4 layer (SELECTED), treating data: " + ByteUtils.toHex(commandApdu));

                        switch (cmd) {
                            case SIMPLE_REQ: {
                                log.warn("ISO-7816-4 layer (SELECTED), got SIMPLE_REQ");
                                // Le is the last byte here because classifyCommand requires 5 + Lc
                                // + 1 bytes; for example Le 0x20 gives a limit of 32 and Le 0xFF
                                // is capped to 196.
                                int count = (commandApdu[commandApdu.length - 1] & 0xff);
                                if (count < 1)
                                    throw new SspException("Invalid Le size!");
                                responseLimit = (count >= 196) ? 196 : count;
                                // The loop is not stopped, so the next pass runs PROCESS on this
                                // data within the same call.
                                requestData = extractData(commandApdu);
                                stateMachine.sendEvent(onSimpleReq);
                                break;
                            }

                            case MULTI_REQ: {
                                // Starts a chained command
                                log.warn("ISO-7816-4 layer (SELECTED), got MULTI_REQ");
                                // For MULTI_REQ, classifyCommand requires exactly 5 + Lc bytes
                                // with no Le byte, so this copy stays inside the array.
                                int count = (commandApdu[4] & 0xff);
                                if (count < 1) {
                                    throw new SspException("Invalid Lc size!");
                                }
                                byte[] responseStatus = new byte[]{(byte) 0x90, (byte) 0x00};
                                this.requestBuffer = new byte[count];
                                System.arraycopy(commandApdu, 5, requestBuffer, 0, count);
                                responseApdu = responseStatus;
                                // Moves the machine to MULTI_RECV; the reader gets 9000 and must
                                // send the next piece.
                                stateMachine.sendEvent(onMultiReq);
                                shouldAbort = true;
                                break;
                            }

                            case GET_RESP:
                                // No response is pending in this state
                                log.warn("ISO-7816-4 layer (SELECTED), got GET_RESP");
                                throw new SspException("Invalid command!");
                        }
                        break;
                    }

                    // Continues a chained command by appending the data of each further CommandApdu
                    case MULTI_RECV: {
                        log.warn("ISO-7816-4 layer (MULTI_RECV), treating data: " + ByteUtils.toHex(commandApdu));

                        switch (cmd) {
                            case SIMPLE_REQ: {
                                // Final CommandApdu of a long multi-packet call
                                log.warn("ISO-7816-4 layer (MULTI_WRITE), got MULTI_WRITE");
                                // The final piece carries both Lc and a trailing Le, which sets
                                // the chunk size for the whole reply.
                                int count = (commandApdu[4] & 0xff);
                                if (count < 1) {
                                    throw new SspException("Invalid Lc size!");
                                }
                                int limit = (commandApdu[(commandApdu.length - 1)] & 0xff);
                                if (limit < 1) {
                                    throw new SspException("Invalid Le size!");
                                }
                                responseLimit = (limit >= 196) ? 196 : limit;
                                // Joins the collected data with this piece; for example 200
                                // buffered bytes plus Lc 100 give 300 bytes of requestData.
                                byte[] commandApduConcat = new byte[requestBuffer.length + count];
                                System.arraycopy(requestBuffer, 0, commandApduConcat, 0, requestBuffer.length);
                                System.arraycopy(commandApdu, 5, commandApduConcat, requestBuffer.length, count);
                                requestData = commandApduConcat;
                                requestBuffer = null;
                                // Moves the machine to PROCESS without stopping the loop, so the
                                // stack handles the joined request in this same call.
                                stateMachine.sendEvent(onSimpleReq);
                                break;
                            }

                            case MULTI_REQ: {
                                // CommandApdu continuation of an arbitrary-length multi-packet call
                                log.warn("ISO-7816-4 layer (MULTI_REQ), got MULTI_REQ");
                                // Middle pieces only grow requestBuffer and send no event, so the
                                // machine stays in MULTI_RECV.
                                int count = (commandApdu[4] & 0xff);
                                if (count < 1) {
                                    throw new SspException("Invalid Lc size!");
                                }
                                byte[] responseStatus = new byte[]{(byte) 0x90, (byte) 0x00};
                                // A new array is built on each piece, so gathering n bytes copies
                                // the earlier data once per further piece.
                                byte[] request = new byte[requestBuffer.length + count];
                                System.arraycopy(requestBuffer, 0, request, 0, requestBuffer.length);
                                System.arraycopy(commandApdu, 5, request, requestBuffer.length, count);
                                responseApdu = responseStatus;
                                requestBuffer = request;
                                shouldAbort = true;
                                break;
                            }

                            case GET_RESP:
                                // No response is pending in this state
                                log.warn("ISO-7816-4 layer (MULTI_RECV), got GET_RESP");
                                throw new SspException("Invalid command!");
                        }
                        break;
                    }

                    case PROCESS: {
                        log.warn("ISO-7816-4 layer (PROCESS), treating data: " + ByteUtils.toHex(commandApdu));

                        byte[] requestPacket = requestData;
                        HceStack stack = coordinator.stack;
                        // A missing stack is treated like any other SspException: the machine is
                        // reset and 6F00 is returned.
                        if (stack == null) {
                            throw new SspException("HceStackCoordinator error: NO stack initialized");
                        }
                        byte[] responsePacket = stack.processCommand(requestPacket);

                        // Responses longer than Le are split; the rest is kept for following GET RESPONSE commands
                        if (responsePacket.length > responseLimit) {
                            // Worked example with responseLimit 196 and a 500-byte reply: 196
                            // bytes go out now, 304 are kept, and the status is 61 FF because 304
                            // is above 255.
                            byte[] chunkedResponse = new byte[responseLimit];
                            System.arraycopy(responsePacket, 0, chunkedResponse, 0, responseLimit);
                            pendingResponse = new byte[responsePacket.length - responseLimit];
                            System.arraycopy(responsePacket, responseLimit, pendingResponse, 0, responsePacket.length - responseLimit);
                            responseApdu = appendGetResponseStatus(chunkedResponse, responsePacket.length - responseLimit);
                            // MULTI_SEND then answers each following GET_RESP from
                            // pendingResponse.
                            stateMachine.sendEvent(onMultiRsp);
                        } else {
                            responseApdu = appendSuccessStatus(responsePacket);
                            // A reply that fits is sent whole with 9000, and the machine returns
                            // to SELECTED.
                            stateMachine.sendEvent(onSimpleRsp);
                        }
                        log.warn("ISO-7816-4 layer (PROCESS), responding data: " + ByteUtils.toHex(responseApdu));
                        shouldAbort = true;
                        break;
                    }

                    case MULTI_SEND: {
                        log.warn("ISO-7816-4 layer (MULTI_SEND), treating data: " + ByteUtils.toHex(commandApdu));
                        if (cmd != Command.GET_RESP) {
                            // A new command drops the pending response and is handled again in SELECTED
                            pendingResponse = null;
                            // The onSimpleRsp event leads back to SELECTED, and the loop is not
                            // stopped, so the same APDU is classified and handled there on the
                            // next pass.
                            stateMachine.sendEvent(onSimpleRsp);
                            break;
                        }
                        
                        byte[] remainingData;
                        
                        // Chunks use responseLimit from the original request; the Le byte of
                        // GET_RESP is only checked to be nonzero. Continuing the earlier example,
                        // the 304 kept bytes give 196 bytes with 61 6C, and the next GET_RESP
                        // returns the last 108 bytes with 9000.
                        if (pendingResponse.length > responseLimit) {
                            byte[] chunkedResponse = new byte[responseLimit];
                            System.arraycopy(pendingResponse, 0, chunkedResponse, 0, responseLimit);
                            remainingData = new byte[pendingResponse.length - responseLimit];
                            System.arraycopy(pendingResponse, responseLimit, remainingData, 0, pendingResponse.length - responseLimit);
                            responseApdu = appendGetResponseStatus(chunkedResponse, pendingResponse.length - responseLimit);
                            // The machine stays in MULTI_SEND while any data is left after this
                            // chunk.
                            this.pendingResponse = remainingData;
                        } else {
                            responseApdu = appendSuccessStatus(pendingResponse);
                            // The last chunk goes out with 9000 and the machine returns to
                            // SELECTED.
                            stateMachine.sendEvent(onSimpleRsp);
                        }
                        log.warn("ISO-7816-4 layer (MULTI_SEND), responding data: " + ByteUtils.toHex(responseApdu));
                        shouldAbort = true;
                        break;
                    }
                }
            }
            catch (InvalidTransitionException e) {
                // Both failure kinds are handled the same way: the stack is dropped, the machine
                // and buffers are reset, and 6F00 is returned instead of any partial reply.
                log.error("ISO-7816-4 layer, event logic violation: " + e.getLocalizedMessage());
                coordinator.stack = null;
                reset();
                responseApdu = errorResponse();
                shouldAbort = true;
            }
            catch (SspException e) {
                log.error("ISO-7816-4 layer, runtime exception: " + e.getLocalizedMessage());
                coordinator.stack = null;
                reset();
                responseApdu = errorResponse();
                shouldAbort = true;
            }
        }
        return responseApdu;
    }

    @Override
    public void onProcessCompleted() {
        // Only logs, through the coordinator's logger; no state in this layer changes.
        coordinator.log.warn("HceStackCoordinator error: Process completed prior to obtaining a key");
    }

    @Override
    public void onDeactivated(int code) {
        // Only checks that the coordinator is set; it throws NullPointerException if it is not.
        Objects.requireNonNull(coordinator);
    }

    @Override
    public void cleanUp() {
        // Drops the stack and forces SELECTED, but unlike reset it leaves requestBuffer,
        // pendingResponse and responseLimit as they are.
        log.info("ISO-7816-4 layer, performing full-stack cleanUp");
        coordinator.stack = null;
        stateMachine.setState(State.SELECTED);
    }

    /**
     * Builds the transition table, attaches a fresh HceStateMachine, creates the coordinator for
     * the announced version and then resets. The order matters, because reset needs stateMachine
     * to be set.
     */
    public Iso7816Layer(StackVersionDetector.StackVersion version) {
        StateMachineBuilder<State> builder = new StateMachineBuilder<>(State.SELECTED);

        // SELECTED -> MULTI_RECV, then on to PROCESS or back to SELECTED
        Transition toMultiRecv = StateMachineBuilder.onEvent(Event.onMultiReq).to(State.MULTI_RECV);
        Transition multiRecvToProcess = StateMachineBuilder.onEvent(Event.onSimpleReq).to(State.PROCESS);
        multiRecvToProcess.internal = true;
        Transition multiRecvDisconnected = StateMachineBuilder.onEvent(Event.onDisconnected).to(State.SELECTED);
        multiRecvDisconnected.internal = true;
        // From MULTI_RECV the allowed events are onSimpleReq to PROCESS and onDisconnected back to
        // SELECTED; a middle MULTI_REQ sends no event.
        toMultiRecv.from(new Transition[]{multiRecvToProcess, multiRecvDisconnected});

        // SELECTED -> PROCESS, then back to SELECTED or on to MULTI_SEND
        Transition toProcess = StateMachineBuilder.onEvent(Event.onSimpleReq).to(State.PROCESS);
        Transition processToSelected = StateMachineBuilder.onEvent(Event.onSimpleRsp).to(State.SELECTED);
        processToSelected.internal = true;
        Transition toMultiSend = StateMachineBuilder.onEvent(Event.onMultiRsp).to(State.MULTI_SEND);
        Transition multiSendToSelected = StateMachineBuilder.onEvent(Event.onSimpleRsp).to(State.SELECTED);
        multiSendToSelected.internal = true;
        Transition multiSendDisconnected = StateMachineBuilder.onEvent(Event.onDisconnected).to(State.SELECTED);
        multiSendDisconnected.internal = true;
        toMultiSend.from(new Transition[]{multiSendToSelected, multiSendDisconnected});
        Transition processDisconnected = StateMachineBuilder.onEvent(Event.onDisconnected).to(State.SELECTED);
        processDisconnected.internal = true;
        // From PROCESS, onSimpleRsp returns to SELECTED, onMultiRsp goes to MULTI_SEND and
        // onDisconnected returns to SELECTED; MULTI_SEND may return to SELECTED on onSimpleRsp or
        // onDisconnected.
        toProcess.from(new Transition[]{processToSelected, toMultiSend, processDisconnected});

        StateMachine definition = builder.addTransitions(new Transition[]{toMultiRecv, toProcess});
        definition.executor = new QueuedExecutor();
        definition.into(false, stateMachine = new HceStateMachine());

        coordinator = new HceStackCoordinator(version);
        reset();
        this.log.warn("ISO-7816-4 layer initialized");
    }

    /**
     * Puts the machine back in SELECTED and drops any partial request or pending reply;
     * responseLimit -1 marks that no Le is known yet.
     */
    public final void reset() {
        stateMachine.setState(State.SELECTED);
        requestBuffer = null;
        pendingResponse = null;
        responseLimit = -1;
    }

    public final byte[] errorResponse() {
        // Each call returns a new array, so callers may change what they get back.
        return new byte[]{(byte) 0x6f, (byte) 0x00}; // 'no precise diagnosis'
    }

    /**
     * Copies the command data (Lc bytes after the header) out of a command APDU.
     */
    public final byte[] extractData(byte[] commandApdu) {
        // The length checks only cover the header, Lc and one byte; the copy also relies on
        // classifyCommand having checked that the array holds 5 + Lc + 1 bytes.
        if (commandApdu.length < 6 /* header, Lc and at least one more byte */) {
            throw new SspException("Trying to extract data but it's not long enough to have data!");
        }
        int _Lc = commandApdu[4] & 0xff;
        if (_Lc < 1) {
            throw new SspException("Trying to extract data but size is invalid!");
        }
        byte[] data = new byte[_Lc];
        System.arraycopy(commandApdu, 5, data, 0, _Lc);
        return data;
    }

    public final byte[] appendSuccessStatus(byte[] responseData) {
        byte[] status = new byte[]{(byte) 0x90, (byte) 0x00};
        byte[] concatBuffer = new byte[responseData.length + 2];
        System.arraycopy(responseData, 0, concatBuffer, 0, responseData.length);
        System.arraycopy(status, 0, concatBuffer, responseData.length, 2);
        return concatBuffer;
    }

    public final byte[] appendGetResponseStatus(byte[] responseData, int nextBytes) {
        // SW2 gives the remaining count capped at 0xFF; for example 108 remaining bytes give 61 6C
        // and 304 give 61 FF.
        byte[] status = new byte[]{(byte) 0x61, (byte) (nextBytes > 0xff ? 0xFF : nextBytes)};
        byte[] concatBuffer = new byte[responseData.length + 2];
        System.arraycopy(responseData, 0, concatBuffer, 0, responseData.length);
        System.arraycopy(status, 0, concatBuffer, responseData.length, 2);
        return concatBuffer;
    }

    public final Command classifyCommand(byte[] command) {
        // Every APDU needs at least CLA, INS, P1, P2 and one length byte.
        if (command.length < 5) {
            throw new SspException("Invalid ISO-7816-4 packet length");
        }

        // SIMPLE_REQ, GET_RESP
        if (command[0] == (byte) 0x00) {
            // With CLA 0x00, every INS other than C0 is treated as SIMPLE_REQ.
            if (command[1] != (byte) 0xc0) {
                // Command length must be valid
                int count = (command[4] & 0xff);
                if (count < 1) {
                    throw new SspException("Invalid ISO-7816-4 SIMPLE_REQ Lc byte");
                }
                // For example, Lc 3 requires exactly 9 bytes: 5 header and Lc bytes, 3 data bytes
                // and 1 Le byte.
                if (command.length != 5 /* Header and Lc */ + 1 /* Le */ + count /* data */) {
                    throw new SspException("Unknown ISO-7816-4 command");
                }

                return Command.SIMPLE_REQ;
            } else {
                // Parameter 1: must be 0
                if (command[2] != (byte) 0x00) {
                    throw new SspException("Invalid ISO-7816-4 GET_REST P1 byte");
                }

                // Parameter 2: must be 0
                if (command[3] != (byte) 0x00) {
                    throw new SspException("Invalid ISO-7816-4 GET_REST P2 byte");
                }

                // Le: must be at least 1
                if ((command[4] & 0xff) < 1) {
                    throw new SspException("Invalid ISO-7816-4 GET_REST Le byte");
                }
                // GET_RESP has no length check beyond the five-byte minimum, so any trailing bytes
                // are ignored.
                return Command.GET_RESP;
            }
        } else {
            // MULTI_REQ: CLA 0x10 marks command chaining
            if (command[0] != (byte) 0x10) {
                throw new SspException("Invalid ISO-7816-4 packet");
            }

            // Instruction byte
            if (command[1] != (byte) 0xc2) {
                throw new SspException("Invalid ISO-7816-4 MULTI_REQ INS byte");
            }

            // Parameter 1
            if (command[2] != (byte) 0x00) {
                throw new SspException("Invalid ISO-7816-4 MULTI_REQ P1 byte");
            }

            // Parameter 2
            if (command[3] != (byte) 0x00) {
                throw new SspException("Invalid ISO-7816-4 MULTI_REQ P2 byte");
            }

            // Lc and total length
            int Lc = command[4] & 0xff;
            if (Lc < 1) {
                throw new SspException("Invalid ISO-7816-4 MULTI_REQ Lc byte");
            }
            // A chained piece has no Le byte, so Lc 3 requires exactly 8 bytes.
            if (command.length != 4 /* Header up to Lc */ + 1 /* Lc size explicit */ + Lc /* Pick the Lc size */) {
                throw new SspException("Invalid ISO-7816-4 MULTI_REQ packet length");
            }

            return Command.MULTI_REQ;
        }
    }
}

/* Stand-in for the TESA lock library's CardReadTask (not served): one opening of one lock with
 * one site card. BluetoothTask builds the actions from it (read info, subscribe, write the command
 * and the key); lockResponse is what the lock answered, or a NO_RESPONSE answer when it did not. */
package com.solravex.tesalocklibrary;

import android.content.Context;

import java.util.ArrayList;

public class CardReadTask extends LockTask {

    public enum OpenStatus {
        OPENED,
        NOT_OPENED,
        TIMED_OUT
    }

    public enum ResultCode {
        OPEN_SUCCESS,
        OPEN_FAILURE,
        NO_RESPONSE
    }

    /** First response byte of an open command: 0x00 opened, 0x01 access denied. */
    public static final ArrayList<LockOpenResponse> knownResponses = new ArrayList<>();

    static {
        knownResponses.add(new LockOpenResponse(new byte[]{0x00}, OpenStatus.OPENED, "Door opened"));
        knownResponses.add(new LockOpenResponse(new byte[]{0x01}, OpenStatus.NOT_OPENED, "Access denied"));
    }

    /** The open command sent to the lock's ack characteristic. */
    public static final byte[] OPEN_COMMAND = new byte[]{0x01};

    public final LockCredentials credentials;
    public final byte[] commandValue = OPEN_COMMAND.clone();
    public LockOpenResponse lockResponse = new LockOpenResponse(new byte[0], OpenStatus.TIMED_OUT, "No response");

    public CardReadTask(Context context, TESALock lock, LockCredentials credentials) {
        super(context, lock, 10000L, 3000L);
        this.credentials = credentials;
    }
}

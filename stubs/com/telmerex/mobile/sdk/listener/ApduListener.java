/* Stand-in for the TELMEREX mobile SDK's ApduListener (not served): told what happens in the
 * sessions readers open with the phone: interface states, sessions, reads, writes and LC messages. */
package com.telmerex.mobile.sdk.listener;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.model.InterfaceState;
import com.telmerex.mobile.sdk.model.InterfaceType;

import java.util.UUID;

public interface ApduListener {

    void onInterfaceStateChanged(InterfaceType type, InterfaceState state);

    void onSessionOpened(long id, ChannelMode mode, InterfaceType type);

    void onSessionClosed(long id, ChannelMode mode, InterfaceType type);

    void onSessionParameters(long id, ChannelMode mode, int fileId, InterfaceType type);

    /** Whether the read of the file may go ahead. */
    boolean onReaderData(byte[] data, InterfaceType type, AppKey file, UUID sessionId);

    void onReaderMessage(byte[] message, InterfaceType type, UUID sessionId);

    void onDataReceived(byte[] data, CommandType commandType, InterfaceType type, UUID sessionId);

    void onNoDataReceived(CommandType commandType, InterfaceType type, UUID sessionId);

    void onFileWritten(long projectId, byte[] fileId, AppKey file, InterfaceType type, UUID sessionId, int offset, int length);
}

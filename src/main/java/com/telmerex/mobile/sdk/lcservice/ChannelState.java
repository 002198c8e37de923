/*
 * Holds the per-transport state of one channel: connection and authentication flags, the session
 * state, a SecureSession reader, inbound queues split by transport and command type, and a Tag 1
 * byte buffer. The constructor leaves the reader, queues and buffer unset;
 * SessionManager.getOrCreateChannel fills them from its pooled slots before handing the channel
 * out. reset, writeTag1 and enqueue rely on that assignment. Equality depends only on the
 * transport, which lets a list lookup find the existing channel for a transport.
 */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.command.SecureSession;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.model.LcErrorCode;
import com.telmerex.mobile.sdk.dispatch.AccessController.KeyType;
import com.telmerex.mobile.sdk.dispatch.AccessController.SessionState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Queue;
import java.util.UUID;

public class ChannelState
{
    public InterfaceType transport;
    public long lastActivity;
    public UUID sessionId;
    public AppKey key;
    public boolean connected;
    public boolean authenticated;
    public boolean busy;
    public int retryCount;
    public ChannelMode mode;
    public SessionState state;
    public SecureSession reader = null;
    public Queue<byte[]> blePlainQueue = null;
    public Queue<byte[]> bleEncryptedQueue = null;
    public Queue<byte[]> bleExtraQueue = null;
    public Queue<byte[]> hcePlainQueue = null;
    public Queue<byte[]> hceEncryptedQueue = null;
    public Queue<byte[]> hceExtraQueue = null;
    public ByteArrayOutputStream tag1Buffer;
    public boolean closed;
    public KeyType stateMachine;

    public ChannelState(final InterfaceType transport)
    {
        this.transport = transport;
        lastActivity = 0;
        sessionId = new UUID(0, 0);
        key = null;
        connected = false;
        authenticated = false;
        busy = false;
        retryCount = 0;
        mode = ChannelMode.Unknown;
        state = SessionState.eLC_State_ready;
    }

    /**
     * Clears all six queues, the Tag 1 buffer and the reader, then returns the channel to the
     * ready state; it expects those members to be assigned already, as getOrCreateChannel does.
     */
    public void reset()
    {
        SessionState validState = SessionState.eLC_State_ready;

        reader.reset();
        this.state = validState;

        blePlainQueue.clear();
        bleEncryptedQueue.clear();
        bleExtraQueue.clear();

        hcePlainQueue.clear();
        hceEncryptedQueue.clear();
        hceExtraQueue.clear();

        tag1Buffer.reset();
    }

    /**
     * Appends to the Tag 1 buffer and then checks the total size, so a chunk that pushes the
     * buffer past 5120 bytes discards everything buffered so far.
     */
    public void writeTag1(final byte[] data) throws InterfaceException
    {
        LcErrorCode errorCode = LcErrorCode.GENERAL_ERROR;
        int maxCapacity;

        try
        {
            tag1Buffer.write(data);
        }
        catch (final IOException e)
        {
            // The buffer is emptied before rethrowing, so a failed write never leaves a partial
            // chunk behind.
            tag1Buffer.reset();
            throw new InterfaceException(errorCode, "Error when writing to Tag 1 buffer, " + e.toString());
        }

        maxCapacity = tag1Buffer.size();
        // Exactly 5120 bytes is still accepted; for example 5000 buffered plus a 200-byte chunk
        // gives 5200, which resets the buffer and throws.
        if (maxCapacity > 5120)
        {
            tag1Buffer.reset();
            throw new InterfaceException(errorCode, "Lc Service Tag 1 buffer full");
        }
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelState channel = (ChannelState) o;
        // Two channels with the same transport count as equal whatever their other fields hold.
        return transport == channel.transport;
    }

    @Override
    public int hashCode()
    {
        // Derived from the transport alone, which keeps it consistent with equals.
        return 31 * transport.hashCode();
    }

    /**
     * Data is added only when selectQueue finds a queue; for any other command type the data is
     * dropped without an error.
     */
    public void enqueue(final CommandType type, final byte[] data) throws InterfaceException
    {
        InterfaceType trans = transport;
        Queue<byte[]> queue = selectQueue(trans, type);
        int queueSize;

        if (queue != null)
        {
            queueSize = queue.size();
            // The check runs before adding, so a queue holds at most 5000 entries and the next add
            // throws LC_MESSAGE_QUEUE_FULL.
            if (queueSize >= 5000)
            {
                throw new InterfaceException(LcErrorCode.LC_MESSAGE_QUEUE_FULL, "Queue full..current queue size: " + queueSize);
            }
            queue.add(data);
        }
    }

    /**
     * Only PLAIN and ENCRYPTED_MACED_FILE_KEYS on BLE or HCE map to a queue; every other
     * combination returns null.
     */
    public final Queue<byte[]> selectQueue(final InterfaceType transport, final CommandType type)
    {
        CommandType encryptedType = CommandType.ENCRYPTED_MACED_FILE_KEYS;
        CommandType plainType = CommandType.PLAIN;
        Queue<byte[]> queue = null;

        if (transport == InterfaceType.BLE)
        {
            if (type == plainType)
            {
                queue = blePlainQueue;
            }

            else if (type == encryptedType)
            {
                queue = bleEncryptedQueue;
            }
        }

        else if (transport == InterfaceType.HCE)
        {
            if (type == plainType)
            {
                queue = hcePlainQueue;
            }

            else if (type == encryptedType)
            {
                queue = hceEncryptedQueue;
            }
        }

        return queue;
    }
}

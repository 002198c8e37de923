/*
 * Keeps the shared service state: a payload and key kept as copies, file access rules per AppKey,
 * and the channels with pooled readers and queues. initialize fills two slots, each with one
 * SecureSession and six concurrent queues. getOrCreateChannel gives slot i to the i-th distinct
 * transport it sees and returns the existing channel on later calls. Until initialize has run the
 * pools are empty, so getOrCreateChannel returns null.
 */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.command.SecureSession;
import com.telmerex.mobile.sdk.model.FileAccess;
import com.telmerex.mobile.sdk.model.InterfaceType;
import com.telmerex.mobile.sdk.dispatch.AccessController.SessionState;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SessionManager
{
    public byte[] payload = new byte[0];
    public byte[] key;
    public HashMap<AppKey, FileAccess> fileAccessByKey = new HashMap<AppKey, FileAccess>();
    /**
     * Index i of this list pairs with slot i of the reader and queue lists, because channels are
     * added only at the next free index.
     */
    public ArrayList<ChannelState> channels = new ArrayList<ChannelState>(2);
    public ArrayList<SecureSession> readers = new ArrayList<SecureSession>(2);
    public ArrayList<Queue<byte[]>> blePlainQueues = new ArrayList<Queue<byte[]>>(2);
    public ArrayList<Queue<byte[]>> bleEncryptedQueues = new ArrayList<Queue<byte[]>>(2);
    public ArrayList<Queue<byte[]>> bleExtraQueues = new ArrayList<Queue<byte[]>>(2);
    public ArrayList<Queue<byte[]>> hcePlainQueues = new ArrayList<Queue<byte[]>>(2);
    public ArrayList<Queue<byte[]>> hceEncryptedQueues = new ArrayList<Queue<byte[]>>(2);
    public ArrayList<Queue<byte[]>> hceExtraQueues = new ArrayList<Queue<byte[]>>(2);

    public SessionManager()
    {
    }

    public void initialize() throws Exception
    {
        // one reader and one set of queues per channel slot
        for (int i = 0; i < 2; ++i)
        {
            readers.add(new SecureSession());
            blePlainQueues.add(new ConcurrentLinkedQueue<byte[]>());
            bleEncryptedQueues.add(new ConcurrentLinkedQueue<byte[]>());
            bleExtraQueues.add(new ConcurrentLinkedQueue<byte[]>());
            hcePlainQueues.add(new ConcurrentLinkedQueue<byte[]>());
            hceEncryptedQueues.add(new ConcurrentLinkedQueue<byte[]>());
            hceExtraQueues.add(new ConcurrentLinkedQueue<byte[]>());
        }

        new UUID(0, 0);
    }

    public FileAccess getFileAccess(final AppKey appKey)
    {
        // Returns null when no access rule is registered for the key.
        if (fileAccessByKey.containsKey(appKey))
        {
            return fileAccessByKey.get(appKey);
        }

        return null;
    }

    public byte[] getPayload()
    {
        // Callers get a copy, so changing the returned array leaves the stored payload unchanged.
        return payload.clone();
    }

    public void resetChannel(final AppKey appKey)
    {
        SessionState validState = SessionState.eLC_State_file_selected;
        SessionState readyState = SessionState.eLC_State_ready;

        // Only channels bound to this key that are in some state other than ready or file selected
        // are reset; the call needs a non-null key because it calls equals on it.
        for (final ChannelState channel : channels)
        {
            SessionState state = channel.state;

            boolean useCurrent = state == validState || state == readyState;

            if (!useCurrent && appKey.equals(channel.key))
            {
                channel.reader.reset();
                channel.state = readyState;
            }
        }
    }

    public void setKey(final byte[] newKey)
    {
        // A null key leaves the stored key unchanged; any other key is stored as a copy.
        if (newKey == null)
        {
            return;
        }

        this.key = newKey.clone();
    }

    public ChannelState getOrCreateChannel(final InterfaceType transport)
    {
        // The candidate serves both as the lookup probe, since equality is by transport, and as
        // the new channel when none exists yet.
        ChannelState candidate = new ChannelState(transport);
        ChannelState channel;
        int index;
        int idx;
        SecureSession newReader;
        Queue<byte[]> plainQueue;
        Queue<byte[]> encryptedQueue;
        Queue<byte[]> extraQueue;
        Queue<byte[]> hcePlainQueue;
        Queue<byte[]> hceEncryptedQueue;
        Queue<byte[]> hceExtraQueue;

        idx = channels.size();
        index = channels.indexOf(candidate);
        // A new channel is refused when every pooled slot is taken. For example, after BLE takes
        // slot 0 and HCE takes slot 1, a third transport sees size 2 ≥ 2 readers and gets null,
        // while BLE again finds index 0.
        if (idx > 2 || (index == -1 && idx >= readers.size()))
        {
            idx = -1;
        }
        else if (index == -1)
        {
            // a new channel takes the reader and queues of the next free slot
            newReader = readers.get(idx);
            plainQueue = blePlainQueues.get(idx);
            encryptedQueue = bleEncryptedQueues.get(idx);
            extraQueue = bleExtraQueues.get(idx);
            hcePlainQueue = hcePlainQueues.get(idx);
            hceEncryptedQueue = hceEncryptedQueues.get(idx);
            hceExtraQueue = hceExtraQueues.get(idx);

            candidate.reader = newReader;
            candidate.tag1Buffer = new ByteArrayOutputStream(200);
            candidate.closed = false;
            candidate.blePlainQueue = plainQueue;
            candidate.bleEncryptedQueue = encryptedQueue;
            candidate.bleExtraQueue = extraQueue;
            candidate.hcePlainQueue = hcePlainQueue;
            candidate.hceEncryptedQueue = hceEncryptedQueue;
            candidate.hceExtraQueue = hceExtraQueue;

            // idx equals the current list size here, so this appends and keeps slot i aligned with
            // channel i.
            channels.add(idx, candidate);
        }
        else
        {
            idx = index;
        }

        channel = idx == -1 ? null : channels.get(idx);

        return channel;
    }

    /**
     * Replaces any earlier entry for the same key; the last FileAccess argument is always true
     * here.
     */
    public void registerFileAccess(final AppKey appKey, final boolean allowByPass, final boolean subFilesOnly,
                                   final boolean subFilesCreateOnly)
    {
        FileAccess access = new FileAccess(appKey, allowByPass, subFilesOnly, subFilesCreateOnly, true);
        fileAccessByKey.put(appKey, access);
    }

}

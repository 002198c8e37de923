package com.telmerex.mobile.sdk.dispatch;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Reads tag-length-value entries with a one-byte tag and a one-byte length from a ByteBuffer, so
 * values hold at most 255 bytes.
 */
public class TlvStream
{
    public ByteBuffer buffer = null;

    /**
     * This method enumerates all tlvs and returns the first found instance of the entity identified by the tag.
     * @param tag must be found in stored bytebuffer
     * @return first encountered tlv entity matching the tag
     * @throws TlvException thrown if any error happens including not found
     */
    public Tlv readTlv(final int tag)
            throws TlvException
    {
        // Callers must assign buffer before reading.
        if (buffer == null)
        {
            throw new TlvException("TlvStream not initialized.");
        }

        // start parsing from first byte
        ((Buffer) buffer).rewind();

        int t;
        Tlv tlv;

        do
        {
            byte[] v;

            try
            {
                // read type
                t = buffer.get() & 0xFF;

                // read length
                int l = buffer.get() & 0xFF;

                // read value
                v = new byte[l];
                // A length longer than the bytes that remain causes an underflow. Running off the
                // end without finding the tag is reported the same way, as a TlvException.
                buffer.get(v, 0, l);
            }
            catch (final BufferUnderflowException e)
            {
                throw new TlvException(e);
            }

            tlv = new Tlv(t, v);

        } while (t != tag);

        return tlv;
    }

    /**
     * Encodes a tag, length and value into a single array.
     * 
     * @param t
     *            tag
     * @param v
     *            value vector
     * @return allocated compound buffer
     */
    public static byte[] encodeTlv(final int t, final byte[] v)
    {
        // construct a new array of the length to combine
        byte[] b = new byte[2 + v.length];

        // set tag byte
        b[0] = (byte) (t & (byte) 0xFF);

        // set length byte
        b[1] = (byte) (v.length & (byte) 0xFF);

        // copy value bytes
        System.arraycopy(v, 0, b, 2, v.length);

        return b;
    }
}

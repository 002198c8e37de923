/* Stand-in for the ASSA ABLOY Seos library's SeosInputStream (not served): reads BER-TLV objects
 * (one- or multi-byte tag, short or long-form length, value) one after the other. */
package com.assaabloy.seos.access.domain;

import java.io.IOException;
import java.util.Arrays;

public class SeosInputStream {
    private final byte[] data;
    private int position;

    public SeosInputStream(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    /** Returns null at the end of the data; a truncated object throws IOException. */
    public SeosObject readObject() throws IOException {
        if (position >= data.length) {
            return null;
        }
        int tag = next();
        if ((tag & 0x1F) == 0x1F) {
            int b;
            do {
                b = next();
                tag = (tag << 8) | b;
            } while ((b & 0x80) != 0);
        }
        int length = next();
        if (length == 0x81) {
            length = next();
        } else if (length == 0x82) {
            length = (next() << 8) | next();
        } else if (length > 0x7F) {
            throw new IOException("Unsupported length form 0x" + Integer.toHexString(length));
        }
        if (position + length > data.length) {
            throw new IOException("Object of length " + length + " runs past the end of the data");
        }
        byte[] value = Arrays.copyOfRange(data, position, position + length);
        position += length;
        return new SeosObject(new SeosTag(tag), value);
    }

    private int next() throws IOException {
        if (position >= data.length) {
            throw new IOException("Unexpected end of data");
        }
        return data[position++] & 0xFF;
    }
}

/* Stand-in for the ASSA ABLOY Seos library's FluentOutputStream (not served): a byte buffer that
 * is written to and read back as an array. */
package com.assaabloy.seos.access.internal.util;

import java.io.ByteArrayOutputStream;

public class FluentOutputStream {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public FluentOutputStream write(byte[] data) {
        bytes.write(data, 0, data.length);
        return this;
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }
}

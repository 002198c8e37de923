/* Stand-in for the TELMEREX mobile SDK's bundled byte string class k.f (not served): a(bytes) holds
 * the bytes, b() gives them as Base64. */
package com.telmerex.mobile.sdk.k;

import okio.ByteString;

public final class f {
    private final ByteString bytes;

    private f(ByteString bytes) {
        this.bytes = bytes;
    }

    public static f a(byte[] data) {
        return new f(ByteString.of(data));
    }

    public String b() {
        return bytes.base64();
    }
}

/* Stand-in for the TELMEREX mobile SDK's bundled HTTP client, class b (not served): a response with
 * its request (a_4), status code (c), status message (d) and body (g), which is read in full. */
package com.telmerex.mobile.sdk.a;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class b {
    public final ac a_4;
    public final int c;
    public final String d;
    public final Body g;

    b(Response response) throws IOException {
        this.a_4 = new ac(response.request());
        this.c = response.code();
        this.d = response.message();
        ResponseBody body = response.body();
        this.g = new Body(body == null ? new byte[0] : body.bytes());
        response.close();
    }

    public static final class Body {
        private final byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        /** The length in bytes. */
        public long b() {
            return bytes.length;
        }

        /** The bytes as a stream. */
        public InputStream d() {
            return new ByteArrayInputStream(bytes);
        }

        /** Nothing is left to release: the response was read in full and closed when it came. */
        public void close() {
        }
    }
}

/* Stand-in for the TELMEREX mobile SDK's bundled HTTP client, class z (not served): the client.
 * a(request).a() runs a request and waits for its response. a_2 builds a client: l is the TLS set-up,
 * m the certificate chain cleaner, w/x/y the connect, read and write timeouts in ms, q_3 the
 * authenticator. */
package com.telmerex.mobile.sdk.a;

import com.telmerex.mobile.sdk.net.SslConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class z {
    final OkHttpClient client;

    public z(a_2 builder) {
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .connectTimeout(builder.w, TimeUnit.MILLISECONDS)
                .readTimeout(builder.x, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.y, TimeUnit.MILLISECONDS);
        if (builder.l != null && builder.l.trustManagers != null && builder.l.trustManagers.length > 0
                && builder.l.trustManagers[0] instanceof X509TrustManager) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(builder.l.keyManagers, builder.l.trustManagers, builder.l.random);
                b.sslSocketFactory(context.getSocketFactory(), (X509TrustManager) builder.l.trustManagers[0]);
            } catch (Exception e) {
                throw new IllegalStateException("TLS set-up failed", e);
            }
        }
        final f authenticator = builder.q_3;
        if (authenticator != null) {
            b.authenticator((route, response) -> {
                ac next = authenticator.a(new d(route), new b(response));
                return next == null ? null : next.request;
            });
        }
        this.client = b.build();
    }

    public Call a(ac request) {
        return new Call(client.newCall(request.request));
    }

    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        /** Runs the request. */
        public b a() throws IOException {
            return new b(call.execute());
        }
    }

    public static final class a_2 {
        public SslConfig l;
        public Object m;
        public int w = 10000;
        public int x = 10000;
        public int y = 10000;
        public f q_3;

        public a_2() {
        }

        /** A timeout in ms, checked to be neither negative nor too large. */
        public static int a(String name, long duration, TimeUnit unit) {
            long ms = unit.toMillis(duration);
            if (duration < 0 || ms > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(name + " out of range");
            }
            return (int) ms;
        }
    }
}

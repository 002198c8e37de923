/* Stand-in for the TELMEREX mobile SDK's bundled HTTP client, class ac (not served): a request;
 * c holds its headers, a_2 builds one. */
package com.telmerex.mobile.sdk.a;

import okhttp3.Request;

public final class ac {
    final Request request;
    public final Headers c;

    ac(Request request) {
        this.request = request;
        this.c = new Headers(request.headers());
    }

    public static final class Headers {
        private final okhttp3.Headers headers;

        Headers(okhttp3.Headers headers) {
            this.headers = headers;
        }

        /** The value of the named header, or null. */
        public String a(String name) {
            return headers.get(name);
        }
    }

    public static final class a_2 {
        private final Request.Builder builder;

        public a_2() {
            builder = new Request.Builder();
        }

        public a_2(ac request) {
            builder = request.request.newBuilder();
        }

        /** Sets the URL. */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** Sets the method and body. */
        public a_2 a(String method, ad body) {
            builder.method(method, body == null ? null : body.body);
            return this;
        }

        /** Adds a header. */
        public a_2 a(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public ac a() {
            return new ac(builder.build());
        }
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's MPNetworkOptions (not served): connect and read timeouts in milliseconds. */
package com.quadarix.mapssdk;

public final class MPNetworkOptions {
    public final long connectTimeout;
    public final long readTimeout;

    private MPNetworkOptions(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static final class Builder {
        private long connectTimeout = 10000;
        private long readTimeout = 10000;

        public Builder setConnectionTimeout(int milliseconds) {
            connectTimeout = milliseconds;
            return this;
        }

        public Builder setReadTimeout(int milliseconds) {
            readTimeout = milliseconds;
            return this;
        }

        public MPNetworkOptions build() {
            return new MPNetworkOptions(this);
        }
    }
}

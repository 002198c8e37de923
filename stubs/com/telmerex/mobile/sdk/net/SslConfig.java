/* Stand-in for the TELMEREX mobile SDK's SslConfig (not served): the key managers, trust managers
 * and random source the HTTP client's TLS runs with; without trust managers the platform's
 * defaults are used. */
package com.telmerex.mobile.sdk.net;

import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

public final class SslConfig {
    public final KeyManager[] keyManagers;
    public final TrustManager[] trustManagers;
    public final SecureRandom random;

    public SslConfig() {
        this(null, null, null);
    }

    public SslConfig(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom random) {
        this.keyManagers = keyManagers;
        this.trustManagers = trustManagers;
        this.random = random;
    }
}

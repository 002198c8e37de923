/* Stand-in for the TELMEREX mobile SDK's bundled certificate chain cleaner i.e.a (not served):
 * a(trustManager) gives the cleaner for that trust manager. OkHttp, which the stand-in client runs
 * on, builds its own from the trust manager, so this only keeps it. */
package com.telmerex.mobile.sdk.i.e;

import javax.net.ssl.X509TrustManager;

public final class a {
    public final X509TrustManager trustManager;

    private a(X509TrustManager trustManager) {
        this.trustManager = trustManager;
    }

    public static a a(X509TrustManager trustManager) {
        return new a(trustManager);
    }
}

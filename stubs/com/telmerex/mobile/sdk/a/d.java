/* Stand-in for the TELMEREX mobile SDK's bundled HTTP client, class d (not served): the route a
 * request took. */
package com.telmerex.mobile.sdk.a;

public final class d {
    final okhttp3.Route route;

    d(okhttp3.Route route) {
        this.route = route;
    }
}

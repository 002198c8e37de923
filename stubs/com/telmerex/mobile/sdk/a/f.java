/* Stand-in for the TELMEREX mobile SDK's bundled HTTP client, class f (not served): answers an
 * authentication challenge with a new request, or null to give up. */
package com.telmerex.mobile.sdk.a;

import java.io.IOException;

public abstract class f {

    public abstract ac a(d route, b response) throws IOException;
}

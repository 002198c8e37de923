/* Stand-in for the TELMEREX mobile SDK's bundled HTTP client, class ad (not served): a request body. */
package com.telmerex.mobile.sdk.a;

import okhttp3.RequestBody;

public final class ad {
    final RequestBody body;

    private ad(RequestBody body) {
        this.body = body;
    }

    public static ad a(y mediaType, String content) {
        return new ad(RequestBody.create(content, mediaType.mediaType));
    }
}

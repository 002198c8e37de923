/* Stand-in for the TELMEREX mobile SDK's bundled HTTP client, class y (not served): a media type.
 * The stand-ins in this package run on OkHttp. */
package com.telmerex.mobile.sdk.a;

import okhttp3.MediaType;

public final class y {
    final MediaType mediaType;

    private y(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Parses a media type such as "application/json; charset=utf-8". */
    public static y a(String value) {
        return new y(MediaType.get(value));
    }
}

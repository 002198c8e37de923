/* Stand-in for the TELMEREX mobile SDK's ParsedId (not served): an id read from storage, as hex. */
package com.telmerex.mobile.sdk.util;

public final class ParsedId {
    public final String hexValue;

    public ParsedId(String hexValue) {
        this.hexValue = hexValue;
    }
}

/* Stand-in for the TELMEREX mobile SDK's ParsedId (not served). */
package com.telmerex.mobile.sdk.util;

public class ParsedId {
}

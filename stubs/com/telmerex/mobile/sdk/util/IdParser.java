/* Stand-in for the TELMEREX mobile SDK's IdParser (not served). */
package com.telmerex.mobile.sdk.util;

public class IdParser {
}

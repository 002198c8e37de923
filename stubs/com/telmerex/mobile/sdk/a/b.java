/* Stand-in for the TELMEREX mobile SDK's b (not served). */
package com.telmerex.mobile.sdk.a;

public class b {
}

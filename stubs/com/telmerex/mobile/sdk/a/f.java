/* Stand-in for the TELMEREX mobile SDK's f (not served). */
package com.telmerex.mobile.sdk.a;

public class f {
}

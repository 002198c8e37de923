/* Stand-in for the TELMEREX mobile SDK's AppKey (not served). */
package com.telmerex.mobile.sdk.as;

public class AppKey {
}

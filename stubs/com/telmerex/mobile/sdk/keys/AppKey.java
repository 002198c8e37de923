/* Stand-in for the TELMEREX mobile SDK's AppKey (not served). */
package com.telmerex.mobile.sdk.keys;

public class AppKey {
}

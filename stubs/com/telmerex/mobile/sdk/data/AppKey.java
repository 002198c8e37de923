/* Stand-in for the TELMEREX mobile SDK's AppKey (not served). */
package com.telmerex.mobile.sdk.data;

public class AppKey {
}

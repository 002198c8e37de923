/* Stand-in for the TELMEREX mobile SDK's CoreCallback (not served). */
package com.telmerex.mobile.sdk.callback;

public class CoreCallback {
}

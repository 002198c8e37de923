/* Stand-in for the TELMEREX mobile SDK's ResponseCallback (not served). */
package com.telmerex.mobile.sdk.callback;

public interface ResponseCallback {
}

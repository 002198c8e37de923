/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkBaseEventListener (not served): the common type of all SDK event listeners. */
package com.telmerex.mobile.sdk.api.listener;

public interface TelmerexMobileSdkBaseEventListener {
}

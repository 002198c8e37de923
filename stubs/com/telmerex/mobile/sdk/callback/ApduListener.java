/* Stand-in for the TELMEREX mobile SDK's ApduListener (not served). */
package com.telmerex.mobile.sdk.callback;

public class ApduListener {
}

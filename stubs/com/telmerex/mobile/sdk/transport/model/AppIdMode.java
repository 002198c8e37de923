/* Stand-in for the TELMEREX mobile SDK's AppIdMode (not served). */
package com.telmerex.mobile.sdk.transport.model;

public class AppIdMode {
}

/* Stand-in for the TELMEREX mobile SDK's HceServiceManager (not served). */
package com.telmerex.mobile.sdk.hce;

public class HceServiceManager {
}

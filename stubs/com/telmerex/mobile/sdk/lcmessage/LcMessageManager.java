/* Stand-in for the TELMEREX mobile SDK's LcMessageManager (not served). */
package com.telmerex.mobile.sdk.lcmessage;

public class LcMessageManager {
}

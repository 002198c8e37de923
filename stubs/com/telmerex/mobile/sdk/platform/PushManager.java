/* Stand-in for the TELMEREX mobile SDK's PushManager (not served). */
package com.telmerex.mobile.sdk.platform;

public class PushManager {
}

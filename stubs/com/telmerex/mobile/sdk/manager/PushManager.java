/* Stand-in for the TELMEREX mobile SDK's PushManager (not served). */
package com.telmerex.mobile.sdk.manager;

public class PushManager {
}

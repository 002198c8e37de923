/* Stand-in for the TELMEREX mobile SDK's Storage (not served). */
package com.telmerex.mobile.sdk.platform;

public class Storage {
}

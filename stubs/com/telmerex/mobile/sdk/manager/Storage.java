/* Stand-in for the TELMEREX mobile SDK's Storage (not served). */
package com.telmerex.mobile.sdk.manager;

public class Storage {
}

/* Stand-in for the TELMEREX mobile SDK's FileListener (not served). */
package com.telmerex.mobile.sdk.listener;

public class FileListener {
}

/* Stand-in for the TELMEREX mobile SDK's DatabaseHelper (not served). */
package com.telmerex.mobile.sdk.storage3;

public class DatabaseHelper {
}

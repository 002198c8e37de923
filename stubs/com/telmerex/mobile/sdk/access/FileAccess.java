/* Stand-in for the TELMEREX mobile SDK's FileAccess (not served). */
package com.telmerex.mobile.sdk.access;

public class FileAccess {
}

/* Stand-in for the TELMEREX mobile SDK's FileAccess (not served). */
package com.telmerex.mobile.sdk.transport;

public class FileAccess {
}

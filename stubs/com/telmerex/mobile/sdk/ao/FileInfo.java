/* Stand-in for the TELMEREX mobile SDK's FileInfo (not served). */
package com.telmerex.mobile.sdk.ao;

public class FileInfo {
}

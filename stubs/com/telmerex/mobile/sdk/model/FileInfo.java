/* Stand-in for the TELMEREX mobile SDK's FileInfo (not served). */
package com.telmerex.mobile.sdk.model;

public class FileInfo {
}

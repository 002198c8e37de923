/* Stand-in for the TELMEREX mobile SDK's FileAccess (not served). */
package com.telmerex.mobile.sdk.model;

public class FileAccess {
}

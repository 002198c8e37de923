/* Stand-in for the TELMEREX mobile SDK's WriteOperation (not served). */
package com.telmerex.mobile.sdk.files;

public class WriteOperation {
}

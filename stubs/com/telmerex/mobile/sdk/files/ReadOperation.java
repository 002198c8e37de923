/* Stand-in for the TELMEREX mobile SDK's ReadOperation (not served). */
package com.telmerex.mobile.sdk.files;

public class ReadOperation {
}

/* Stand-in for the TELMEREX mobile SDK's AuthResult (not served). */
package com.telmerex.mobile.sdk.file2;

public class AuthResult {
}

/* Stand-in for the TELMEREX mobile SDK's KeyType (not served). */
package com.telmerex.mobile.sdk.dispatch;

public class KeyType {
}

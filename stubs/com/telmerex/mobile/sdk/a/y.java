/* Stand-in for the TELMEREX mobile SDK's y (not served). */
package com.telmerex.mobile.sdk.a;

public class y {
}

/* Stand-in for the TELMEREX mobile SDK's z (not served). */
package com.telmerex.mobile.sdk.a;

public class z {
}

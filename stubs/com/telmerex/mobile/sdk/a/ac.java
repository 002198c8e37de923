/* Stand-in for the TELMEREX mobile SDK's ac (not served). */
package com.telmerex.mobile.sdk.a;

public enum ac {
    a_2
}

/* Stand-in for the TELMEREX mobile SDK's d (not served). */
package com.telmerex.mobile.sdk.a;

public class d {
}

/* Stand-in for the TELMEREX mobile SDK's ad (not served). */
package com.telmerex.mobile.sdk.a;

public class ad {
}

/* Stand-in for the TELMEREX mobile SDK's LCMDecoder (not served). */
package com.telmerex.mobile.sdk.core;

public class LCMDecoder {
}

/* Stand-in for the TELMEREX mobile SDK's RfStateChange (not served). */
package com.telmerex.mobile.sdk.device;

public class RfStateChange {
}

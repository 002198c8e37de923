/* Stand-in for the TELMEREX mobile SDK's PropertyRecord (not served). */
package com.telmerex.mobile.sdk.ao;

public class PropertyRecord {
}

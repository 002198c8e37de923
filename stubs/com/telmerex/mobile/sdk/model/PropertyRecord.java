/* Stand-in for the TELMEREX mobile SDK's PropertyRecord (not served). */
package com.telmerex.mobile.sdk.model;

public class PropertyRecord {
}

/* Stand-in for the TELMEREX mobile SDK's OsType (not served). */
package com.telmerex.mobile.sdk.model;

public class OsType {
}

/* Stand-in for the TELMEREX mobile SDK's InterfaceType (not served). */
package com.telmerex.mobile.sdk.types;

public class InterfaceType {
}

/* Stand-in for the TELMEREX mobile SDK's PluginType (not served). */
package com.telmerex.mobile.sdk.file;

public enum PluginType {
    PL1,
    unknown
}

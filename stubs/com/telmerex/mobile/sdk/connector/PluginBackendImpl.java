/* Stand-in for the TELMEREX mobile SDK's PluginBackendImpl (not served). */
package com.telmerex.mobile.sdk.connector;

public class PluginBackendImpl {
}

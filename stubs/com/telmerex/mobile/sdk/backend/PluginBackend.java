/* Stand-in for the TELMEREX mobile SDK's PluginBackend (not served). */
package com.telmerex.mobile.sdk.backend;

public class PluginBackend {
}

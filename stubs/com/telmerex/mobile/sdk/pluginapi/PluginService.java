/* Stand-in for the TELMEREX mobile SDK's PluginService (not served). */
package com.telmerex.mobile.sdk.pluginapi;

public class PluginService {
}

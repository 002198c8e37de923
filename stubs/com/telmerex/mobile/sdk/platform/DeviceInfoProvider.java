/* Stand-in for the TELMEREX mobile SDK's DeviceInfoProvider (not served). */
package com.telmerex.mobile.sdk.platform;

public class DeviceInfoProvider {
}

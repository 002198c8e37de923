/* Stand-in for the TELMEREX mobile SDK's LegacyStorage (not served). */
package com.telmerex.mobile.sdk.util;

public class LegacyStorage {
}

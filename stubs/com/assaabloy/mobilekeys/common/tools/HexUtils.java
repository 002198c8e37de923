/* Stand-in for the ASSA ABLOY Mobile Keys SDK's HexUtils (not served): upper-case hex of bytes, as
 * the Seos stand-in's HexUtils gives it. */
package com.assaabloy.mobilekeys.common.tools;

public final class HexUtils {

    private HexUtils() {
    }

    public static String toHex(byte[] bytes) {
        return com.assaabloy.seos.access.internal.util.HexUtils.toHex(bytes);
    }
}

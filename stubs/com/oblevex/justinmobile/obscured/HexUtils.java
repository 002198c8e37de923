/* Stand-in for the JustIN Mobile SDK's HexUtils (not served): the hex checks HexUtils2 implements, under the name the facade calls. */
package com.oblevex.justinmobile.obscured;

public final class HexUtils {

    private HexUtils() {
    }

    public static boolean isHex(String hex) {
        return HexUtils2.isHex(hex);
    }

    public static byte[] hexToBytes(String hex) {
        return HexUtils2.hexToBytes(hex);
    }
}

/*
 * Joins three strings in order; Java renders a null argument as "null".
 */
package ag.app.android.Device.Wifi;

public final class StringConcatenator {
    public static String concatenate(String str1, String str2, String str3) {
        return str1 + str2 + str3;
    }
}

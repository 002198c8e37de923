/*
 * Appends the four strings to the builder in argument order; StringBuilder writes a null argument
 * as "null".
 */
package ag.app.android.Control;

public final class OAuth2StringAppender {
    public static void appendAll(StringBuilder sb, String str0, String str, String str2, String str3) {
        sb.append(str0);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }
}

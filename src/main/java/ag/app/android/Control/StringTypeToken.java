/*
 * Captures String as a Gson TypeToken for deserializing JSON strings.
 */
package ag.app.android.Control;

import com.google.gson.reflect.TypeToken;

public class StringTypeToken extends TypeToken<String> {
    public StringTypeToken(Preferences preferences) {
    }
}

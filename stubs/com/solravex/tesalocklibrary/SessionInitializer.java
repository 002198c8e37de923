/* Stand-in for the TESA lock library's SessionInitializer (not served): the library's session
 * state: it loads the stored session values once, keeps values the push service hands over, and
 * logs web service traffic of a session. */
package com.solravex.tesalocklibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class SessionInitializer {
    private static final String PREFERENCES = "2GABVxgMbq8UQvvS";
    public static String sessionToken;
    public static String sessionKey;

    private SessionInitializer() {
    }

    /** The logged-in user and FCM token become the session values. */
    public static void initialize(Context context) {
        sessionKey = SessionStore.getUserId(context);
        sessionToken = SessionStore.getFcmToken(context);
    }

    public static void saveValue(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    public static void log(Object source, String tag, String message) {
        Log.d(tag, message);
    }
}

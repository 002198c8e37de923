/* Stand-in for the TESA lock library's SessionStore (not served): reads the login email and the
 * FCM token that DeviceRegistrationTask and TESALockLib.saveFCM store. */
package com.solravex.tesalocklibrary;

import android.content.Context;

public final class SessionStore {

    private SessionStore() {
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences("2GABVxgMbq8UQvvS", Context.MODE_PRIVATE).getString("S4ZcuyI3w7wnub14t", null);
    }

    public static String getFcmToken(Context context) {
        return context.getSharedPreferences("2GABVxgMbq8UQvvS", Context.MODE_PRIVATE).getString("ALn5a4aBcFJtpsNH", null);
    }
}

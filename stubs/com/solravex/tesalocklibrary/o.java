/* Stand-in for the TESA lock library's obfuscated class o (not served): c(context) gives the FCM
 * token TESALockLib.saveFCM stored, or null when none was received yet. */
package com.solravex.tesalocklibrary;

import android.content.Context;

public final class o {

    private o() {
    }

    public static String c(Context context) {
        return SessionStore.getFcmToken(context);
    }
}

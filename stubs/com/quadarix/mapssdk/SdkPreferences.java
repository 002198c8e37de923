/* Stand-in for the QuadaRix indoor-maps SDK's SdkPreferences (not served): writes the SDK settings QuadaRix reads back from its shared preferences. */
package com.quadarix.mapssdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkPreferences {
    private static final String FILE = "com.quadarix.mapssdk.SettingsSharedPreferences";

    private SdkPreferences() {
    }

    public static void storeSdkVersion(Context context, String version, int versionCode) {
        prefs(context).edit().putString("MISDKVersion", version).putInt("MISDKVersionCode", versionCode).apply();
    }

    public static void setApiKeyInvalid(Context context, String apiKey) {
        prefs(context).edit().putBoolean("APIKeyValidity_" + apiKey, false).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}

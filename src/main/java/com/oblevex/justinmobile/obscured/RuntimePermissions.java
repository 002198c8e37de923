/*
 * Reports true only when the app targets API 23 or higher and the device also runs API 23 or
 * higher.
 */
package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.os.Build;

public class RuntimePermissions {
    public static boolean supportsRuntimePermissions(Context ctx) {
        return ctx.getApplicationInfo().targetSdkVersion >= 23
                && Build.VERSION.SDK_INT >= 23;
    }
}

/*
 * Guesses whether the app runs in an emulator from android.os.Build strings, reporting true when
 * any one of several fingerprint, model, brand, device or product patterns matches.
 */
package com.telmerex.mobile.sdk.ble;

import android.os.Build;

public final class EmulatorDetector {

    public  static final boolean isEmulator() {
        boolean u = false;
        u = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86");

        // Counts only when brand and device both start with "generic".
        u |= Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic");


        u |= "google_sdk".equals(Build.PRODUCT);

        return u;
    }
}

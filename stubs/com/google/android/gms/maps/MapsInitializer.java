/* Stand-in for the Google Maps SDK's MapsInitializer (play-services-maps is not served): the stand-in map needs no
   set-up. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
    }
}

/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

/** Hears the outcome of an upload. */
public interface zzek {
    void zza(String origin, int code, Throwable error, byte[] body, Map<String, List<String>> headers);
}

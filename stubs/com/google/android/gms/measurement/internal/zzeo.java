/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.measurement.internal;

/** Network state; the stand-in never uploads, so it reports no network. */
public class zzeo {
    public boolean zzc() {
        return false;
    }
}

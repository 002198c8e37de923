/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.measurement.internal;

/** The measurement log; it writes nothing. */
public class zzei {
    public final zzeg zzd = new zzeg();
    public final zzeg zzl = new zzeg();

    public static final class zzeg {
        public void zzb(String message, Object arg) {
        }

        public void zzc(String message, Object arg, Object arg2) {
        }
    }
}

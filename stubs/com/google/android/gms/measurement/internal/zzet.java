/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.measurement.internal;

/** A stored time stamp. */
public class zzet {
    private long value;

    public void zzb(long value) {
        this.value = value;
    }
}

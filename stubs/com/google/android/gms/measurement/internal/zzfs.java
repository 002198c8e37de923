/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.measurement.internal;

/** The measurement service holder. */
public class zzfs {
    private final zzei log = new zzei();
    private final zzfp worker = new zzfp();

    public zzei zzay() {
        return log;
    }

    public zzfp zzaz() {
        return worker;
    }
}

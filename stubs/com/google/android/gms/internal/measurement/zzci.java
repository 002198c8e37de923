/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.internal.measurement;

public interface zzci {
}

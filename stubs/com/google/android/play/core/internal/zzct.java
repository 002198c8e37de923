/* Stand-in for a Play Core 1.x internal class (com.google.android.play:core is not served); the merged helper classes of the first commit reach it. */
package com.google.android.play.core.internal;

/** Supplies a value. */
public interface zzct {
    Object zza();
}

/* Stand-in for a Play Core 1.x internal class (com.google.android.play:core is not served): the service connection's
   pending task sources, guarded by a lock. */
package com.google.android.play.core.internal;

import com.google.android.play.core.tasks.zzi;

import java.util.HashSet;
import java.util.Set;

public class zzas {
    public final Set<zzi> zzf = new HashSet<>();
    public final Object zzg = new Object();
}

/* Stand-in for a Google measurement internal class (play-services-measurement is not served); the merged helper classes of the first commit reach it. Analytics does nothing observable here. */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

import java.util.List;

/** The measurement upload service state; no upload is ever started. */
public class zzkn {
    public long zza;
    public long zzA;
    public boolean zzu;
    public List<Long> zzy;
    public List<Long> zzz;
    public final zzeo zzd = new zzeo();
    public final zzaj zze = new zzaj();
    public final zzjz zzk = new zzjz();
    private final zzfs service = new zzfs();

    /** Fails when a part is missing. */
    public static void zzak(Object part) {
        if (part == null) throw new IllegalStateException("Upload Component not created");
    }

    public zzfp zzaz() {
        return service.zzaz();
    }

    public zzei zzay() {
        return service.zzay();
    }

    public Clock zzav() {
        return DefaultClock.getInstance();
    }

    public void zzB() {
    }

    public void zzV() {
    }

    public void zzac() {
    }

    public void zzaf() {
    }

    public boolean zzai() {
        return false;
    }

    /** The upload time stamps. */
    public static final class zzjz {
        public final zzet zzb = new zzet();
        public final zzet zzc = new zzet();
        public final zzet zzd = new zzet();
    }
}

/* Stand-in for a Play Core 1.x internal class (com.google.android.play:core is not served); the merged helper classes of the first commit reach it. */
package com.google.android.play.core.assetpacks;

/** One download session; zzc.zzd is its status. */
public class zzcy {
    public final zzcx zzc = new zzcx();

    public static final class zzcx {
        public int zzd;
    }
}

/* Stand-in for a Play Core 1.x internal class (com.google.android.play:core is not served); the merged helper classes of the first commit reach it. */
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class zzb {
    private final Context context;
    private final zzbh packs;

    public zzb(Context context, zzbh packs) {
        this.context = context;
        this.packs = packs;
    }
}

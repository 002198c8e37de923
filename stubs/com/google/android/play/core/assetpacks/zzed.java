/* Stand-in for a Play Core 1.x internal class (com.google.android.play:core is not served); the merged helper classes of the first commit reach it. */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.internal.zzct;

public class zzed {
    private final zzbh packs;
    private final zzct supplier;

    public zzed(zzbh packs, zzct supplier) {
        this.packs = packs;
        this.supplier = supplier;
    }
}

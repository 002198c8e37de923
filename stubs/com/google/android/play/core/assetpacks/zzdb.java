/* Stand-in for a Play Core 1.x internal class (com.google.android.play:core is not served); the merged helper classes of the first commit reach it. */
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The download sessions by session id. */
public class zzdb {
    public final Map<Integer, zzcy> zzf = new HashMap<>();

    /** The first pack name in the bundle, or an empty name. */
    public static String zzs(Bundle bundle) {
        List<String> names = bundle.getStringArrayList("pack_names");
        return names == null || names.isEmpty() ? "" : names.get(0);
    }
}

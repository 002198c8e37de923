/* Stand-in for the TELMEREX mobile SDK's LegacyStorage (not served): the file store of older SDK
 * versions. This app never had one, so it lists no files. */
package com.telmerex.mobile.sdk.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LegacyStorage {
    public final Context context;

    public LegacyStorage(Context context) {
        this.context = context;
    }

    public List<String> fileNames() {
        return new ArrayList<>();
    }
}

/* Stand-in for the JustIN Mobile SDK's KeyProvider (not served): supplies the session key, either the one held or one parsed from the reader's request. */
package com.oblevex.justinmobile.obscured;

import android.util.Pair;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface KeyProvider extends KeyRetriever {

    Pair<MobileKey, Boolean> parseKey(String key);

    default MobileKey loadKey() {
        return getKey();
    }

    default Pair<MobileKey, Boolean> loadKey(String key) {
        return parseKey(key);
    }
}

/* Stand-in for the JustIN Mobile SDK's KeyRetriever (not served): supplies the mobile key of a session. */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface KeyRetriever {
    MobileKey getKey();
}

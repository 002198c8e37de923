/* Stand-in for the JustIN Mobile SDK's Connection (not served): a key protocol run over a GATT link that is already up. */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.model.MobileKey;

public interface Connection {

    void connect(MobileKey mobileKey);

    void resetConnection();
}

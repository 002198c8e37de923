/* Stand-in for the JustIN Mobile SDK's MobileKey (not served): a mobile key given as the hex of its BER-TLV tag list; parsing (KeyStore) rejects a malformed key with JustinException(402). */
package com.oblevex.justinmobile.sdk.model;

import com.oblevex.justinmobile.obscured.KeyStore;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public class MobileKey extends KeyStore {

    public MobileKey(String keyData) throws JustinException {
        super(keyData);
    }
}

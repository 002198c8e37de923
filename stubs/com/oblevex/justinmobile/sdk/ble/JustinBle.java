/* Stand-in for the JustIN Mobile SDK's JustinBle (not served): the public BLE opening facade; the opening run itself is AbstractJustinBleFacade's. */
package com.oblevex.justinmobile.sdk.ble;

import android.content.Context;

import com.oblevex.justinmobile.obscured.AbstractJustinBleFacade;
import com.oblevex.justinmobile.sdk.exceptions.JustinException;

public class JustinBle extends AbstractJustinBleFacade {

    public JustinBle(Context context) throws JustinException {
        super(context);
    }
}

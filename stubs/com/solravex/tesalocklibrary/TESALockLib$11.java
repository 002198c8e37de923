/* Stand-in for the TESA lock library's TESALockLib$11 (not served): the opening the app runs on
 * its own thread once scanning has started; it waits for doors in range and opens the card's lock,
 * as OpenLockRunnable does. */
package com.solravex.tesalocklibrary;

import android.content.Context;

public final class TESALockLib$11 extends OpenLockRunnable {

    public TESALockLib$11(TESALockLib lib, long startTime, Context context, SiteCard card,
                          TESALockLib.OnOpenResponseReceivedListener listener) {
        super(lib, startTime, context, card, listener);
    }
}

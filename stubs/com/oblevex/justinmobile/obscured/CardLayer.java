/* Stand-in for the JustIN Mobile SDK's CardLayer (not served): the card-emulation side that answers a reader's command APDUs. */
package com.oblevex.justinmobile.obscured;

public interface CardLayer {

    byte[] processCommandApdu(byte[] commandApdu);

    void onProcessCompleted();

    void onDeactivated(int reason);

    void cleanUp();
}

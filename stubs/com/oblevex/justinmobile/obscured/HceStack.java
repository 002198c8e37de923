/* Stand-in for the JustIN Mobile SDK's HceStack (not served): a protocol stack that turns one request packet into its response packet. */
package com.oblevex.justinmobile.obscured;

public interface HceStack {

    byte[] processPacket(byte[] request);

    default byte[] processCommand(byte[] request) {
        return processPacket(request);
    }
}

/* Stand-in for novoda Merlin's Disconnectable (Merlin is not served). */
package com.novoda.merlin;

public interface Disconnectable {
    void onDisconnect();
}

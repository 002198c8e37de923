/* Stand-in for novoda Merlin's Connectable (Merlin is not served). */
package com.novoda.merlin;

public interface Connectable {
    void onConnect();
}

/* Stand-in for the QuadaRix indoor-maps SDK's BitFlags (not served): a set of bit flags. */
package com.quadarix.mapssdk;

public final class BitFlags {
    private int bits;

    public synchronized boolean isSet(int mask) {
        return (bits & mask) == mask;
    }

    public synchronized void set(int mask) {
        bits |= mask;
    }

    public synchronized void clear(int mask) {
        bits &= ~mask;
    }
}

/* Stand-in for the QuadaRix live data SDK's CountProperty (renamed vendor SDK, not served): one value of a live update. */
package com.quadarix.livesdk;

public class CountProperty {
    private final int count;

    CountProperty(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}

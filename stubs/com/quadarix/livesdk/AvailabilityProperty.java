/* Stand-in for the QuadaRix live data SDK's AvailabilityProperty (renamed vendor SDK, not served): one value of a live update. */
package com.quadarix.livesdk;

public class AvailabilityProperty {
    private final boolean available;

    AvailabilityProperty(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}

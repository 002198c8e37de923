/* Stand-in for the QuadaRix live data SDK's OccupancyProperty (renamed vendor SDK, not served): one value of a live update. */
package com.quadarix.livesdk;

public class OccupancyProperty {
    private final int nrOfPeople;

    OccupancyProperty(int nrOfPeople) {
        this.nrOfPeople = nrOfPeople;
    }

    public int getNrOfPeople() {
        return nrOfPeople;
    }
}

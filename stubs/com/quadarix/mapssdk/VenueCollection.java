/* Stand-in for the QuadaRix indoor-maps SDK's VenueCollection (not served): the venues of the solution and the one selected. */
package com.quadarix.mapssdk;

import java.util.List;

public class VenueCollection {
    public final List<Venue> venues;
    private Venue currentVenue;

    public VenueCollection(List<Venue> venues) {
        this.venues = venues;
    }

    /** The first venue. */
    public Venue getDefaultVenue() {
        return venues.isEmpty() ? null : venues.get(0);
    }

    /** The selected venue, else the default one. */
    public Venue getCurrentVenue() {
        return currentVenue != null ? currentVenue : getDefaultVenue();
    }

    /** Selects the venue with the id; false when there is none. */
    public boolean selectVenue(String venueId) {
        for (Venue venue : venues) {
            if (venue.getId() != null && venue.getId().equals(venueId)) {
                currentVenue = venue;
                return true;
            }
        }
        return false;
    }
}

/*
 * Turns Location objects into MPLocation wrappers, calling prepare on each first, and keeps them
 * in an id map so that a later batch can be split into added, updated and deleted results. The
 * list constructor reports every converted location as added and seeds the map. updateFrom clears
 * the three public lists, refills them for the new batch, then rebuilds the map from the updated
 * and added objects. The result lists are reused across calls, so callers must read them before
 * the next updateFrom.
 */
package com.quadarix.mapssdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Sorts incoming locations into added, updated and deleted ones.
 */
final class LocationCollection
{
    public List<MPLocation> addedLocations;
    public List<MPLocation> updatedLocations;

    public List<String> deletedLocationIds;

    /**
     * Keyed by getId(); put replaces on a repeated id, so when a batch holds two locations with
     * the same id only the later one stays in the map.
     */
    private HashMap<String, MPLocation> locationsIdMap;

    public LocationCollection()
    {
        this.addedLocations = new ArrayList<>();
        this.updatedLocations = new ArrayList<>();
        this.deletedLocationIds = new ArrayList<>();

        this.locationsIdMap = new HashMap<>();
    }

    public LocationCollection( List<Location> locations )
    {
        this();

        List<MPLocation> mpls = toMPLocations( locations );

        rebuildIdMap( mpls );

        // All locations are new.
        this.addedLocations = mpls;
    }

    private void rebuildIdMap( List<MPLocation> locations )
    {
        this.locationsIdMap.clear();

        for ( MPLocation l : locations )
        {
            this.locationsIdMap.put( l.getId(), l );
        }
    }

    /**
     * Presizes the output to the input size; an empty input gives an empty list, and each Location
     * is prepared before it is wrapped.
     */
    private static List<MPLocation> toMPLocations( List<Location> locations )
    {
        List<MPLocation> mpLocations = new ArrayList<>( locations.size() );

        for ( Location l : locations ) {
            l.prepare();
            mpLocations.add( new MPLocation( l ) );
        }

        return mpLocations;
    }

    @Override
    public final String toString()
    {
        return "LocationCollection{" +
                "mAddedLocations=" + this.addedLocations +
                ", mUpdatedLocations=" + this.updatedLocations +
                ", mDeletedLocations=" + this.deletedLocationIds +
                ", mLocationsIdMap=" + this.locationsIdMap +
                "}";
    }

    public final void updateFrom( List<Location> locations )
    {
        this.addedLocations.clear();
        this.deletedLocationIds.clear();
        this.updatedLocations.clear();

        List<MPLocation> mpLocations = toMPLocations( locations );

        // Find added and updated locations and update the existing locations:
        for ( MPLocation mpl : mpLocations )
        {
            // A known id keeps the existing MPLocation instance, so anything already attached to
            // it, such as its locationView, stays in place while its data is replaced; the newly
            // built wrapper for that id is dropped.
            MPLocation existing = this.locationsIdMap.get( mpl.getId() );

            if ( existing != null )
            {
                // Kill cache
                existing.cachedLatLng = null;
                existing.cachedBounds = null;
                existing.cachedIconUrl = null;
                // The OR sets the bits of 0xe and leaves any other bits of dirtyFlags as they
                // were.
                existing.dirtyFlags |= 0xe;
                existing.cachedLabel = null;
                existing.cachedIconWidth = 0;
                existing.cachedIconHeight = 0;
                existing.cachedZIndex = 0;
                existing.cachedDisplayRule = null;

                // Update location data from new Location.
                existing.sourceLocation = mpl.sourceLocation;
                existing.geometry = mpl.sourceLocation.geometry;
                existing.setProperties( mpl.sourceLocation.properties, true );

                LocationView locationView = existing.locationView;

                if ( locationView != null )
                {
                    // Kill cache
                    locationView.updateState = 0;
                    locationView.invalidate( 3616 );
                }

                this.updatedLocations.add( existing );
            }
            else
            {
                this.addedLocations.add( mpl );
            }
        }

        // Find deleted locations
        for ( MPLocation l : this.locationsIdMap.values() )
        {
            // Candidates come from the map as it stood before this call; contains compares by
            // equals against the new wrappers and the added list.
            if ( !mpLocations.contains( l ) && !this.addedLocations.contains( l ) )
            {
                this.deletedLocationIds.add( l.getId() );
            }
        }

        // The map is rebuilt from the updated existing objects and the added ones, so the next
        // call matches ids against them.
        List<MPLocation> currentLocations = new ArrayList<>( this.updatedLocations );
        currentLocations.addAll( this.addedLocations );
        rebuildIdMap( currentLocations );
    }

}

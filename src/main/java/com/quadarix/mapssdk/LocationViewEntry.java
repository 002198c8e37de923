/*
 * Pairs a LocationView with an int index in one mutable holder.
 */
package com.quadarix.mapssdk;

final class LocationViewEntry
{
    public LocationView view;
    public int index;

    public LocationViewEntry(LocationView view, int index)
    {
        this.view = view;
        this.index = index;
    }
}

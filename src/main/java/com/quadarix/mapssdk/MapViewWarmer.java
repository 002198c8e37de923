package com.quadarix.mapssdk;

import android.content.Context;

/**
 * Warms up the Google Maps MapView by creating one that is never displayed
 */
final class MapViewWarmer
{
    public Context context;

    public Runnable warmUpTask = new Runnable()
    {
        public final void run()
        {
            // Create a MapView and call its onCreate method without adding it to the view hierarchy

            com.google.android.gms.maps.MapView gmv = new com.google.android.gms.maps.MapView(context);
            // Passing null means there is no saved state. The view is never attached, only created
            // and then discarded.
            gmv.onCreate(null);
        }
    };

    public MapViewWarmer( Context context )
    {
        this.context = context;
    }
}

package ag.app.android.Service;

import ag.app.android.View.Map.MapFragment;

import android.location.Location;

/**
 * Moves the book-a-stay map to the user's location; run on the UI thread. Same work as
 * WifiServiceRunnable's camera kind.
 */
public final class WifiServiceLocationRunnable implements Runnable {
    public final MapFragment fragment;
    public final Location location;

    public WifiServiceLocationRunnable(MapFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void run() {
        new WifiServiceRunnable(fragment, location).run();
    }
}

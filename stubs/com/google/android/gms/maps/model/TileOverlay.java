/* Stand-in for the Google Maps SDK's TileOverlay (play-services-maps is not served): a tile layer on the map that
   made it. Nothing is drawn, so no tile is ever fetched from its provider. */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final Collection<TileOverlay> owner;
    private final TileProvider provider;
    private boolean visible = true;

    /** Made by the map's addTileOverlay; removing the overlay takes it out of {@code owner}. */
    public TileOverlay(TileOverlayOptions options, Collection<TileOverlay> owner) {
        this.owner = owner;
        this.provider = options.tileProvider;
    }

    public void clearTileCache() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        owner.remove(this);
    }
}

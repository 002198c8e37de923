/*
 * Manages one tile overlay per floor on a GoogleMap, each backed by a QuadaRixTileProvider kept in
 * providers. setFloor shows the current floor's overlay and hides the previous one, building the
 * provider and overlay on first use; venue, map and storagePath must be set before this works.
 * setMapStyle changes the style and always calls clearTiles, which removes every overlay, drops
 * the providers, deletes the outgoing style's disk cache when it has a folder, and rebuilds the
 * current floor.
 */
package com.quadarix.mapssdk;

import android.util.SparseArray;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.io.File;

final class TileManager
{
    public MapStyle mapStyle;
    public Venue venue;
    public GoogleMap map;
    public TileOverlay currentOverlay;
    public SparseArray<TileOverlay> overlays = new SparseArray<>();
    public SparseArray<QuadaRixTileProvider> providers = new SparseArray<>();

    public String storagePath;
    public TileCacheStrategy cacheStrategy = TileCacheStrategy.PERSISTENT;

    public boolean fadeIn = true;

    private TileSize tileSize = TileSize.X1;
    private String styleFolder = null;
    private int floor;
    private boolean defaultStyleActive;

    public static TileManager instance;
    public static boolean initialized;

    public TileManager()
    {
    }

    /**
     * Available only after successful initialization
     */
    public static TileManager getInstance()
    {
        // Throws until initialized is true; neither initialized nor instance is assigned in this
        // class.
        if (!initialized) throw new IllegalStateException("MPTileManager not initialized");
        return instance;
    }

    /**
     * Creates a floor's provider on first request from the current style folder and
     * defaultStyleActive; a cached provider keeps those values until clearTiles drops it.
     */
    private QuadaRixTileProvider getProvider(int floor)
    {
        if (providers.get(floor) == null)
        {
            final String tilesUrl = venue.getTilesUrl();
            final String folder = mapStyle.getFolder();
            final QuadaRixTileProvider quadaRixTileProvider = new QuadaRixTileProvider(storagePath, tilesUrl, folder, floor, tileSize, defaultStyleActive);
            providers.append(floor, quadaRixTileProvider);
        }
        return providers.get(floor);
    }

    private TileOverlay getOverlay(int floor)
    {
        return overlays.get(floor);
    }

    private TileOverlay createOverlay(QuadaRixTileProvider mpTileProvider, int floor)
    {
        TileOverlayOptions options = new TileOverlayOptions();
        options.tileProvider(mpTileProvider);
        // The floor number is also the z-index, so higher floors draw above lower ones.
        options.zIndex(floor);
        options.fadeIn(fadeIn);
        return map.addTileOverlay(options);
    }

    private void clearTiles()
    {
        for (int i = 0; i < overlays.size(); i++)
        {
            TileOverlay tileOverlay = overlays.valueAt(i);
            tileOverlay.clearTileCache();
            tileOverlay.remove();
        }
        // Providers are cleared as well, so new ones pick up the new style and the new default
        // flag.
        overlays.clear();
        providers.clear();
        currentOverlay = null;

        // Remove disk cache
        if (styleFolder != null)
        {
            // Must build the same path as QuadaRixTileProvider.tileDirectory, which is
            // base/tiles/style with '/' turned into '_'.
            String path = storagePath + File.separator + "tiles" + File.separator + styleFolder.replace('/', '_');
            AssetStore.getInstance().deleteFolder(path);
        }
        // currentOverlay is null now, so setFloor skips its early return and rebuilds the overlay
        // for the current floor.
        setFloor(floor);
    }

    public final void setFloor(int floor)
    {
        // Selecting the floor already shown just makes its overlay visible again.
        if (floor == this.floor && currentOverlay != null)
        {
            currentOverlay.setVisible(true);
            return;
        }
        if (venue == null)
        {
            return;
        }
        TileOverlay previousOverlay = currentOverlay;
        this.floor = floor;
        // Falls back to the venue's default style, or shows nothing if the venue has none. The
        // nested clearTiles already builds this floor's overlay, so the lookup below finds it.
        if (mapStyle == null)
        {
            if (venue.getDefaultMapStyle() == null) return;
            setMapStyle(null);
        }
        TileOverlay overlay = getOverlay(floor);
        if (overlay == null)
        {
            overlay = createOverlay(getProvider(floor), floor);
            overlays.append(floor, overlay);
        }

        if (previousOverlay != null) previousOverlay.setVisible(false);
        overlay.setVisible(true);
        currentOverlay = overlay;
    }

    private boolean isStyleAvailable(MapStyle mapStyle)
    {
        // Relies on list membership, so a style matches only if MapStyle.equals holds.
        if (venue != null) return venue.getMapStyles().contains(mapStyle);
        else return false;
    }

    public final void setMapStyle(MapStyle mapStyle)
    {
        // ensure single change
        if ((this.mapStyle != null) && this.mapStyle.equals(mapStyle)) return;

        // A null argument selects the venue default when one exists; otherwise the current style
        // stays.
        if (mapStyle == null)
        {
            if ((venue != null) && (venue.getDefaultMapStyle() != null))
            {
                defaultStyleActive = true;
                this.mapStyle = venue.getDefaultMapStyle();
            }
        }

        if (venue != null && mapStyle != null)
        {
            // A style that the venue does not list is ignored, but the tiles are still cleared
            // below.
            if (isStyleAvailable(mapStyle))
            {
                defaultStyleActive = mapStyle.equals(venue.getDefaultMapStyle());
                // Disk cache folder of the outgoing style.
                // The default style has no folder of its own.
                styleFolder = (this.mapStyle == null || venue.getDefaultMapStyle().equals(this.mapStyle)) ? null : this.mapStyle.getFolder();
                // Assigns new style
                this.mapStyle = mapStyle;
            }
        }

        // Always clear
        clearTiles();
    }
}

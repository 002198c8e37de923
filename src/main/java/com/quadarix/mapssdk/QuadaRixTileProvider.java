/*
 * Supplies tiles for one floor and style to a Google Maps tile overlay. getTile first looks for a
 * cached PNG, named by floor, zoom and coordinates, in a tiles folder under the base folder. When
 * there is none and the device is online, it fills a URI template with style, x, y, z and floor,
 * downloads the bytes, and caches them if the cache strategy permits.
 */
package com.quadarix.mapssdk;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.File;
import java.util.HashMap;

class QuadaRixTileProvider implements TileProvider
{
    private String baseFolder;
    private URITemplate urlTemplate;
    private String style;
    private int floor;
    private TileSize tileSize;
    private boolean defaultStyle;

    /**
     * Never reassigned in this class, so every download's storage check compares the level of
     * PERSISTENT with that of TEMPORARY.
     */
    private TileCacheStrategy cacheStrategy = TileCacheStrategy.PERSISTENT;

    private static final String LOG_TAG = "bi";

    public QuadaRixTileProvider(final String baseFolder, final String url, final String style, final int floor, final TileSize tileSize, final boolean defaultStyle)
    {
        this.baseFolder = baseFolder;
        this.style = style;
        this.floor = floor;
        this.tileSize = tileSize;
        this.defaultStyle = defaultStyle;
        this.urlTemplate = new URITemplate(url);
    }

    private String tileFileName(int x, int y, int z)
    {
        // For example, floor 1, z 17, x 5, y 9 gives l1_z17_x5_y9.png.
        return "l" + floor + "_z" + z + "_x" + x + "_y" + y + ".png";
    }

    @Override
    public Tile getTile(int x, int y, int z)
    {
        String tileFileName = tileFileName(x, y, z);
        final String tileDirectory = tileDirectory();
        byte[] tileData;

        // Tries disk cache first
        Tile tile;
        final Tile noTile = TileProvider.NO_TILE;

        // A file that exists but reads as null or empty counts as missing, and the tile is
        // downloaded instead.
        tile = AssetStore.getInstance().fileExists(tileFileName, tileDirectory) ?
                (tileData = AssetStore.getInstance().readFile(tileFileName, tileDirectory)) != null && tileData.length > 0 ?
                        new Tile(tileSize.pixelSize, tileSize.pixelSize, tileData) :
                        noTile
                : noTile;

        if (tile != noTile)
        {
            if (dbglog.isDeveloperMode())
                dbglog.LogI(LOG_TAG, "Returning local tile: x:" + x + "y: " + y + " z:" + z);
            return tile;
        }

        // No internet, no tile -> return early
        if (!QuadaRix.isOnline()) return null;

        // Fills the template with the five request values, all passed as strings.
        final HashMap<String, String> params = new HashMap<>(5);
        params.put("style", style);
        params.put("x", Integer.toString(x));
        params.put("y", Integer.toString(y));
        params.put("z", Integer.toString(z));
        params.put("floor", Integer.toString(floor));
        final String tileUrl = urlTemplate.generate(params);

        tileFileName = tileFileName(x, y, z);

        // Downloads
        final SdkRequest.Builder requestBuilder = new SdkRequest.Builder(tileUrl);
        tileData = UrlClient.fetchBytes(requestBuilder.build());

        // Checks newly acquired data
        final int TILE_FILE_SIZE_THRESHOLD = 334;
        // A download of 334 bytes or fewer is treated as empty: it is not cached, and null is
        // returned rather than NO_TILE, as in the offline case.
        final boolean hasData = tileData != null && tileData.length > TILE_FILE_SIZE_THRESHOLD;
        if (hasData)
        {
            Tile newTile = new Tile(tileSize.pixelSize, tileSize.pixelSize, tileData);
            // Stores new tile in cache
            final boolean storagePermitted = (cacheStrategy.level >= TileCacheStrategy.TEMPORARY.level);
            if (storagePermitted) AssetStore.getInstance().writeFile(tileFileName, tileDirectory, tileData);
            tile = newTile;
        }
        else
        {
            tile = null;
            if (dbglog.isDeveloperMode())
                dbglog.LogI(LOG_TAG, "Returning remote empty tile: x:" + x + "y: " + y + " z:" + z + "Tile data: " + (tileData != null ? tileData.length : 0));
        }

        return tile;
    }

    private String tileDirectory()
    {
        final String TILES_FOLDER = "tiles";
        // Tiles of the default style live directly in base/tiles; any other style gets a subfolder
        // with '/' replaced by '_', so style a/b goes to base/tiles/a_b.
        String path = baseFolder + File.separator + TILES_FOLDER;

        // Sets disk cache location based on style.
        // Defaults to venue root folder.
        if (!defaultStyle) path += File.separator + style.replace('/', '_');

        return path;
    }
}

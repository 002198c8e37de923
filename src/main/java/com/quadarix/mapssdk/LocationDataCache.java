/*
 * Sets up a DataCache for locations that keeps one LocationCollection per URL in dataByUrl, and
 * the current URL selects which collection getData returns. Both parse methods read a JSON array
 * of Location through a Gson configured with GeometryDeserializer. They merge the result into the
 * current collection, or wrap it in a new one when none exists. The result is kept only once store
 * puts it under the current URL.
 */
package com.quadarix.mapssdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

final class LocationDataCache extends DataCache
{
    public LocationDataCache()
    {
        this.cacheEnabled = true;
        this.cacheName = "_locations_";
        this.loadCommand = 1013;
        this.refreshCommand = 1015;
        this.url = SyncUrls.locationsUrl(null, null);

        // Geometry values are read by GeometryDeserializer instead of Gson's field reflection.
        gson = new GsonBuilder().
                registerTypeAdapter(Geometry.class, new GeometryDeserializer()).
                create();
    }

    private Gson gson;

    private LocationCollection getCurrentData() {
        return (LocationCollection) dataByUrl.get(this.url);
    }

    /**
     * Stores a cache object in this cache.
     *
     * @param cacheObject the cache object to be stored in this cache
     */
    @Override
    public final void store(final Object cacheObject) {
        LocationCollection locations = (LocationCollection) cacheObject;
        dataByUrl.put(this.url, locations);
    }

    public final void setDataSetId(String dataSetId) {
        // The url field also serves as the data set id; a download is requested only when the id
        // changes, so passing the same id again does nothing.
        if (!this.url.equals(dataSetId)) {
            this.url = dataSetId;
            MPDataSetCacheManager.getInstance().downloadDataSet(QuadaRix.getSolution().getId(), dataSetId);
        }
    }

    @Override
    public final Object getData() {
        return getCurrentData();
    }

    @Override
    public final void load(final OnMPDataReadyListener callback) {
        final String url = this.url;
        this.loadUrl(url, callback);
    }


    @Override
    public final Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        List<Location> locations = gson.fromJson(json, new TypeToken<ArrayList<Location>>(){}.getType());

        LocationCollection cache = getCurrentData();

        // Gson returns null for empty input, and in that case the current collection, possibly
        // null, is returned unchanged.
        if(locations != null) {
            if (cache != null) {
                cache.updateFrom(locations);
            } else {
                cache = new LocationCollection(locations);
            }
        }
        return cache;
    }

    @Override
    public final Object parseStream(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        Reader reader = new InputStreamReader(inputStream);

        List<Location> locations = gson.fromJson(reader, new TypeToken<ArrayList<Location>>(){}.getType());

        LocationCollection cache = getCurrentData();

        if(locations != null) {
            if (cache != null) {
                cache.updateFrom(locations);
            } else {
                cache = new LocationCollection(locations);
            }
        }

        return cache;
    }
}

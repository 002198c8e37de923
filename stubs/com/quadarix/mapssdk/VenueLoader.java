/* Stand-in for the QuadaRix indoor-maps SDK's VenueLoader (not served): loads the venues through DataLoader; a failed load gives error 1007. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.List;

public final class VenueLoader extends DataLoader<VenueCollection> {
    public VenueLoader() {
        super(1007);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.venuesUrl(null, null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        List<Venue> venues = gson.fromJson(json, new TypeToken<List<Venue>>() {}.getType());
        return venues == null ? null : new VenueCollection(venues);
    }
}

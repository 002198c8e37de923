/* Stand-in for the QuadaRix indoor-maps SDK's BuildingLoader (not served): loads the buildings through DataLoader; a failed load gives error 1009. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.List;

public final class BuildingLoader extends DataLoader<BuildingCollection> {
    public BuildingLoader() {
        super(1009);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.buildingsUrl(null, null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        List<Building> buildings = gson.fromJson(json, new TypeToken<List<Building>>() {}.getType());
        return buildings == null ? null : new BuildingCollection(buildings);
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's GraphLoader (not served): loads the routing graphs through DataLoader; a failed load gives error 1022. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;

public final class GraphLoader extends DataLoader<GraphCollection> {
    public GraphLoader() {
        super(1022);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.graphUrl(null, null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        return new GraphCollection(JsonParser.parseString(json));
    }
}

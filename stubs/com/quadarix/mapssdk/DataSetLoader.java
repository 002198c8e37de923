/* Stand-in for the QuadaRix indoor-maps SDK's DataSetLoader (not served): loads the data set description through DataLoader; a failed load gives error 1041. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;

public final class DataSetLoader extends DataLoader<DataSet> {
    public DataSetLoader() {
        super(1041);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.datasetUrl(null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        return gson.fromJson(json, DataSet.class);
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's SolutionLoader (not served): loads the solution through DataLoader; a failed load gives error 1001. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;

public final class SolutionLoader extends DataLoader<Solution> {
    public SolutionLoader() {
        super(1001);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.solutionsUrl(null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        return gson.fromJson(json, Solution.class);
    }
}

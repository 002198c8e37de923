/* Stand-in for the QuadaRix indoor-maps SDK's AppConfigLoader (not served): loads the solution's app settings through DataLoader; a failed load gives error 1003. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import java.io.IOException;

public final class AppConfigLoader extends DataLoader<AppConfig> {
    public AppConfigLoader() {
        super(1003);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.appConfigUrl(null, null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        return gson.fromJson(json, AppConfig.class);
    }
}

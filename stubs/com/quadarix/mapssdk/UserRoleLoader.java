/* Stand-in for the QuadaRix indoor-maps SDK's UserRoleLoader (not served): loads the app user roles through DataLoader; a failed load gives error 1038. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.List;

public final class UserRoleLoader extends DataLoader<List<UserRole>> {
    public UserRoleLoader() {
        super(1038);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.appUserRolesUrl(null, null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        return gson.fromJson(json, new TypeToken<List<UserRole>>() {}.getType());
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's CategoryLoader (not served): loads the location categories through DataLoader; a failed load gives error 1011. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.util.List;

public final class CategoryLoader extends DataLoader<CategoryCollection> {
    public CategoryLoader() {
        super(1011);
    }

    @Override
    protected String syncUrl() {
        return SyncUrls.categoriesUrl(null, null);
    }

    @Override
    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        List<Category> categories = gson.fromJson(json, new TypeToken<List<Category>>() {}.getType());
        return categories == null ? null : new CategoryCollection(categories);
    }
}

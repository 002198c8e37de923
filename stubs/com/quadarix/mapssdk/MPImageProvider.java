/* Stand-in for the QuadaRix indoor-maps SDK's MPImageProvider (not served): the SDK's image provider, loading each image through the SDK's ImageFileLoader (web, kept on disk). */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

import com.quadarix.mapssdk.errors.MIError;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class MPImageProvider implements ImageProvider {
    private static MPImageProvider instance;

    private MPImageProvider() {
    }

    public static synchronized MPImageProvider get() {
        if (instance == null) instance = new MPImageProvider();
        return instance;
    }

    @Override
    public void loadImageAsync(String url, OnSingleImageLoadedListener callback) {
        new ImageFileLoader(url).load((data, error) -> callback.onResult((Bitmap) data, error));
    }

    /** Loads every image; the listener hears once all have answered, with the images by URL. */
    @Override
    public void loadImagesAsync(List<String> urls, OnMultipleImagesLoadedListener callback) {
        HashMap<String, Bitmap> results = new HashMap<>();
        if (urls.isEmpty()) {
            callback.onResult(results, null);
            return;
        }
        List<String> distinct = new ArrayList<>(new LinkedHashSet<>(urls));
        for (int i = 0; i < distinct.size(); i++) {
            Map.Entry<String, Integer> entry = new AbstractMap.SimpleEntry<>(distinct.get(i), i);
            new ImageFileLoader(distinct.get(i)).load(new SortResultCallback(this, results, entry, distinct.size(), callback));
        }
    }

    private void onImageLoaded(HashMap<String, Bitmap> results, Map.Entry<String, Integer> entry, int count,
                               OnMultipleImagesLoadedListener callback, Bitmap bitmap, MIError error) {
        boolean done;
        synchronized (results) {
            results.put(entry.getKey(), bitmap);
            done = results.size() == count;
        }
        if (done) callback.onResult(results, error);
    }

    /** Deletes the images kept for the current API key. */
    @Override
    public void clearCache() {
        if (AssetStore.isInitialized()) AssetStore.deleteFolder(QuadaRix.getSafeApiKey() + File.separator + "images");
    }

    @Override
    public void terminate() {
        synchronized (MPImageProvider.class) {
            instance = null;
        }
    }

    @SuppressWarnings("unchecked")
    public static void handleImageLoaded(MPImageProvider provider, HashMap results, Map.Entry entry, int count,
                                                              OnMultipleImagesLoadedListener callback, Bitmap bitmap, MIError error) {
        provider.onImageLoaded(results, entry, count, callback, bitmap, error);
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's DataCache (not served): loads one URL's data, from the web when online (kept on disk) or else from the kept copy, and hands it to a listener. */
package com.quadarix.mapssdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.quadarix.mapssdk.errors.MIError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public abstract class DataCache<T> {
    public static final String TAG = "DataCache";

    public String url;
    public String cacheName;
    public boolean cacheEnabled = true;
    /** The error given when loading fails; loadCommand when it is 0. */
    public int errorCode;
    /** The error given when there is neither a connection nor a kept copy. */
    public int connectionErrorCode = 1;
    public int loadCommand;
    public int refreshCommand;
    public OnMPDataReadyListener<T> listener;
    /** Data kept by URL, for caches that keep it there. */
    public final HashMap<String, Object> dataByUrl = new HashMap<>();

    private T data;
    private volatile boolean cancelled;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @SuppressWarnings("unchecked")
    public void store(Object cacheObject) {
        setData((T) cacheObject);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Where the data is kept: the data set's JSON folder, under the URL's file name. */
    public String getLocalPath() {
        return QuadaRix.getSafeApiKey() + File.separator + UrlResourceGroupType.TYPE_JSON.folderName + File.separator + FileCache.getFileName(url);
    }

    public boolean isCached() {
        return AssetStore.isInitialized() && AssetStore.fileExists(getLocalPath(), null);
    }

    public Object readFromStream(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        return parseStream(inputStream);
    }

    public Object parseStream(InputStream inputStream) throws IOException, JsonIOException, JsonSyntaxException {
        return parseText(new String(readAll(inputStream), StandardCharsets.UTF_8));
    }

    public Object parseText(String text) throws IOException, JsonIOException, JsonSyntaxException {
        return parseJson(text);
    }

    public Object parseJson(String json) throws IOException, JsonIOException, JsonSyntaxException {
        return null;
    }

    public void load(OnMPDataReadyListener<T> listener) {
        loadUrl(url, listener);
    }

    public void loadImage(String url, OnMPDataReadyListener<T> listener) {
        loadUrl(url, listener);
    }

    /** Online, asks the web; otherwise reads the kept copy. */
    public void loadUrl(String url, OnMPDataReadyListener<T> listener) {
        this.url = url;
        this.listener = listener;
        if (isCancelled()) return;
        boolean hasFallback = getData() != null;
        if (MPConnectivityUtils.isOnline()) {
            requestImage(url, hasFallback, false);
        } else {
            loadFromCache(url, hasFallback, true);
        }
    }

    /** Asks the web for the URL; without an answer, the kept copy is used. */
    public void requestImage(String url, boolean hasFallback, boolean offline) {
        SdkRequest.Builder builder = new SdkRequest.Builder(url);
        if (isCached()) builder.setCacheFile(AssetStore.getFile(getLocalPath()));
        StreamClient.request(builder.build(), (request, content, statusCode, lastModified) -> onResponse(url, content, statusCode, hasFallback));
    }

    private void onResponse(String url, InputStream content, int statusCode, boolean hasFallback) {
        if (isCancelled()) return;
        if (statusCode == 200 && content != null) {
            try {
                byte[] bytes = readAll(content);
                Object parsed = readFromStream(new ByteArrayInputStream(bytes));
                if (parsed != null) {
                    if (cacheEnabled) AssetStore.writeFile(getLocalPath(), null, bytes);
                    store(parsed);
                    deliverResult(getData(), null);
                    return;
                }
            } catch (IOException | JsonParseException e) {
                dbglog.LogW(TAG, "Unreadable answer from " + url + ": " + e.getMessage());
            }
            deliverResult(null, new MIError(failureCode()));
            return;
        }
        loadFromCache(url, hasFallback, false);
    }

    /** Reads the kept copy; without one, the data held in memory or else an error. */
    public void loadFromCache(String url, boolean hasFallback, boolean offline) {
        Object cached = isCached() ? readCachedData() : null;
        if (cached != null) {
            store(cached);
            deliverResult(getData(), null);
        } else if (hasFallback) {
            deliverResult(getData(), null);
        } else {
            deliverResult(null, new MIError(offline ? connectionErrorCode : failureCode()));
        }
    }

    public Object readCachedData() {
        byte[] bytes = AssetStore.readFile(getLocalPath(), null);
        if (bytes == null || bytes.length == 0) return null;
        try {
            return readFromStream(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public void deliverResult(T data, MIError error) {
        OnMPDataReadyListener<T> l = listener;
        if (l != null && !isCancelled()) l.onMPDataReady(data, error);
    }

    private int failureCode() {
        return errorCode != 0 ? errorCode : loadCommand;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

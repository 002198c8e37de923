/* Stand-in for the QuadaRix indoor-maps SDK's DataLoader (not served): loads one of the solution's sync data (its SyncUrls URL for the current key and language) through DataCache. */
package com.quadarix.mapssdk;

import com.google.gson.Gson;

public abstract class DataLoader<T> extends DataCache<T> {
    static final Gson gson = new Gson();

    protected DataLoader(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The URL of the data, worked out on each load. */
    protected abstract String syncUrl();

    @Override
    public void load(OnMPDataReadyListener<T> listener) {
        loadUrl(syncUrl(), listener);
    }

    public boolean hasCachedData() {
        if (url == null) url = syncUrl();
        return getData() != null || isCached();
    }

    /** Drops the data, so the next load reads it again. */
    public void reset() {
        setData(null);
    }

    public void terminate() {
        cancel();
        setData(null);
    }
}

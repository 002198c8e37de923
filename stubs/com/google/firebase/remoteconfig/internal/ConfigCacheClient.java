/* Stand-in for a Firebase Remote Config class (firebase-config is not served). */
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Keeps one config set in memory. */
public class ConfigCacheClient {
    public Task<ConfigContainer> cachedContainerTask;
    public final ConfigStorageClient storageClient;

    public ConfigCacheClient(ConfigStorageClient storageClient) {
        this.storageClient = storageClient;
    }

    public synchronized Task<ConfigContainer> put(ConfigContainer container) {
        cachedContainerTask = Tasks.forResult(container);
        return cachedContainerTask;
    }

    /** The set held, or null when there is none. */
    public synchronized Task<ConfigContainer> get() {
        return cachedContainerTask != null ? cachedContainerTask : Tasks.forResult(null);
    }
}

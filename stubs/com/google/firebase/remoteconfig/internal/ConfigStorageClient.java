/* Stand-in for a Firebase Remote Config class (firebase-config is not served). */
package com.google.firebase.remoteconfig.internal;

import android.content.Context;

/** The file a config set is kept in. */
public class ConfigStorageClient {
    public final Context context;
    public final String fileName;

    public ConfigStorageClient(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}

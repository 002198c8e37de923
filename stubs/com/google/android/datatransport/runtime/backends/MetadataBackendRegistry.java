/* Stand-in for the Google data transport runtime's MetadataBackendRegistry (transport-runtime is not served; not used by the app's own jobs, only reached by merged helper classes): keeps its context and creation-context factory; no backend is ever discovered. */
package com.google.android.datatransport.runtime.backends;

import android.content.Context;

public final class MetadataBackendRegistry {
    final Context context;
    final CreationContextFactory creationContextFactory;

    public MetadataBackendRegistry(Context context, CreationContextFactory creationContextFactory) {
        this.context = context;
        this.creationContextFactory = creationContextFactory;
    }
}

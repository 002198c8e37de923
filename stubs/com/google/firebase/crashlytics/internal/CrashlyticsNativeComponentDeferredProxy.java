/* Stand-in for a Firebase Crashlytics class (firebase-crashlytics is not served); the merged helper classes of the first commit reach it. Crash reporting does nothing observable here. */
package com.google.firebase.crashlytics.internal;

import java.util.concurrent.atomic.AtomicReference;

/** Holds the native crash component once it is available. */
public class CrashlyticsNativeComponentDeferredProxy {
    public final AtomicReference<CrashlyticsNativeComponent> availableNativeComponent = new AtomicReference<>(null);
}

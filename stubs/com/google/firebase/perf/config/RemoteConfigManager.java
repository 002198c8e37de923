/* Stand-in for a Firebase Performance class (firebase-perf is not served); the code and its merged helper classes reach it. Performance monitoring does nothing observable here. */
package com.google.firebase.perf.config;

/** Remote settings for performance monitoring; there are none. */
public class RemoteConfigManager {
    public static void onFetchAndActivateSucceeded(RemoteConfigManager manager, Boolean activated) {
    }

    public static void onFetchAndActivateFailed(RemoteConfigManager manager, Exception failure) {
    }
}

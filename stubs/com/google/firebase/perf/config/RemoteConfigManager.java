/* Stand-in for a Firebase Performance class (firebase-perf is not served); the code and its merged helper classes reach it. Performance monitoring does nothing observable here. */
package com.google.firebase.perf.config;

/** Remote settings for performance monitoring; there are none. */
public class RemoteConfigManager {
    public static void $r8$lambda$UXwCdFHI01xlPUI2A7eNdEqJc9Y(RemoteConfigManager manager, Boolean activated) {
    }

    public static void $r8$lambda$_aGDiB9GMfjMPuPbVe_5Bcqb6Vw(RemoteConfigManager manager, Exception failure) {
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's ApiKeyCache (not served): remembers the API key last passed to initialize. */
package com.quadarix.mapssdk;

public final class ApiKeyCache {
    private static volatile String apiKey;

    private ApiKeyCache() {
    }

    public static void store(String key) {
        apiKey = key;
    }
}

/* Stand-in for a Firebase Remote Config class (firebase-config is not served). No remote values are fetched here, so every key reads as its empty default. */
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static class FetchResponse {
    }
}

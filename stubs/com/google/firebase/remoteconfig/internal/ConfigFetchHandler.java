/* Stand-in for a Firebase Remote Config class (firebase-config is not served). */
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static class FetchResponse {
    }
}

/* Stand-in for a Firebase Remote Config class (firebase-config is not served). No remote values are fetched here, so every key reads as its empty default. */
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;

import java.util.Date;

/** One set of config values. */
public class ConfigContainer {
    public final Date fetchTime;
    public final JSONArray abtExperiments;

    public ConfigContainer(Date fetchTime, JSONArray abtExperiments) {
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
    }
}

/* Stand-in for a Firebase Remote Config class (firebase-config is not served). */
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Date;

/** One set of config values: each key's value as the console gives it. */
public class ConfigContainer {
    public final JSONObject configsJson;
    public final Date fetchTime;
    public final JSONArray abtExperiments;

    public ConfigContainer(JSONObject configsJson, Date fetchTime, JSONArray abtExperiments) {
        this.configsJson = configsJson;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
    }
}

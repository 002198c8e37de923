/* Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served). It keeps the
   fetched and the activated config sets of the app this process runs in memory. No server is reached: values
   arrive only when something puts a fetched set in (as a fetch from the console would) and activates it;
   until then every key reads as its empty default. */
package com.google.firebase.remoteconfig;

import ag.app.android.Control.RateApp.RateAppTaskCallbacks;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    /** The instance of the app this process runs, as the library keeps one per FirebaseApp. */
    private static FirebaseRemoteConfig instance;
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public final Executor executor = EXECUTOR;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    public final FirebaseABTesting firebaseAbt = null;

    private FirebaseRemoteConfig(Context context) {
        fetchedConfigsCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_firebase_fetch.json"));
        activatedConfigsCache = new ConfigCacheClient(new ConfigStorageClient(context, "frc_firebase_activate.json"));
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        Context app = ActivityThread.currentApplication();
        if (instance == null || instance.fetchedConfigsCache.storageClient.context != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** Makes the fetched set the active one (the app's continuation compares and stores it). */
    public Task<Boolean> activate() {
        Task<ConfigContainer> fetched = fetchedConfigsCache.get();
        Task<ConfigContainer> activated = activatedConfigsCache.get();
        return Tasks.whenAllComplete(fetched, activated)
                .continueWithTask(executor, new RateAppTaskCallbacks(this, fetched, activated));
    }

    /** The activated value of a key, else the empty default. */
    public String getString(String key) {
        Task<ConfigContainer> activated = activatedConfigsCache.get();
        ConfigContainer configs = activated.isSuccessful() ? activated.getResult() : null;
        return configs != null ? configs.configsJson.optString(key, "") : "";
    }

    /** Each experiment's JSON object as a map of its string values. */
    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray experiments) throws JSONException {
        List<Map<String, String>> maps = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }
}

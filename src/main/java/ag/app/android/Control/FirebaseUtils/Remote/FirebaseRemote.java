/*
 * Reads a Firebase Remote Config value by key and turns its JSON text into an instance of the
 * requested class with Gson.
 */
package ag.app.android.Control.FirebaseUtils.Remote;

import ag.app.android.Utils.TextHelpers;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import javax.inject.Inject;

public class FirebaseRemote {

    public final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    public final Gson gson = new Gson();

    @Inject
    public FirebaseRemote() {}

    public Object parseToInstance(String key, Class<?> instanceClass) {
        try {
            // A blank value returns null before Gson is called.
            if (TextHelpers.isBlank(firebaseRemoteConfig.getString(key)))
                return null;
            return gson.fromJson(firebaseRemoteConfig.getString(key), instanceClass);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
}

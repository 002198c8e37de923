/*
 * Captures ActivationStatus as a Gson TypeToken, so Gson can deserialize into that exact type
 * through getType().
 */
package ag.app.android.Control;

import ag.app.android.Model.KeyChain.ActivationStatus;

import com.google.gson.reflect.TypeToken;

public class ActivationStatusTypeToken extends TypeToken<ActivationStatus> {
    public ActivationStatusTypeToken(Preferences preferences) {
    }
}

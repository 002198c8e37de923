/*
 * Registers this device with the "device" endpoint by POSTing the device id and a nested fkUser
 * object that carries the email and confirmation code. The email and the chosen LIBRARY_MODE are
 * saved in private shared preferences only when isSuccessful accepts the reply. The raw result is
 * returned either way.
 */
package com.solravex.tesalocklibrary;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrationTask extends BaseWebServiceTask {
    public final Context context;
    public final String email;
    public final String confirmationCode;
    public final String deviceId;
    public final LIBRARY_MODE mode;

    public DeviceRegistrationTask(Context context, String email, String confirmationCode, String deviceId, LIBRARY_MODE mode) {
        super("device");
        this.context = context;
        this.email = email;
        this.confirmationCode = confirmationCode;
        this.deviceId = deviceId;
        this.mode = mode;
    }

    @Override
    public JSONObject performRequest(JSONObject... params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            // Fixed numeric values that the endpoint receives on every registration.
            jsonObject.put("deviceType", 0);
            jsonObject.put("app_id", 2);

            JSONObject userJson = new JSONObject();
            userJson.put("email", email);
            userJson.put("confirmationCode", confirmationCode);
            jsonObject.put("fkUser", userJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only logged, so a partly filled body may still be sent.
        JSONObject result = super.performRequest(jsonObject);
        if (isSuccessful(result)) {
            SharedPreferences mPrefs = context.getSharedPreferences("2GABVxgMbq8UQvvS", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = mPrefs.edit();
            String json = email;
            prefsEditor.putString("S4ZcuyI3w7wnub14t", json);
            // commit writes the email synchronously, before the mode is stored with the
            // asynchronous apply below.
            prefsEditor.commit();
            mPrefs = context.getSharedPreferences("2GABVxgMbq8UQvvS", Context.MODE_PRIVATE);
            prefsEditor = mPrefs.edit();
            // Stored as the enum ordinal, so reordering the LIBRARY_MODE constants changes how
            // saved values read back.
            prefsEditor.putInt("n*J6a!3Ck2v1", mode.ordinal());
            prefsEditor.apply();
        }
        return result;
    }
}

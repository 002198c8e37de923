/* Stand-in for the TESA lock library's login call (not served): the login request the app
 * starts; execute runs a LoginResponseTask, whose listener gets the lock service's answer. */
package com.solravex.tesalocklibrary;

import android.content.Context;

import org.json.JSONObject;

public final class LoginRequest {
    public final LoginResponseTask task;

    public LoginRequest(Context context, String user, String password, String platform, LIBRARY_MODE mode,
                          TESALockLib.OnWebserviceResponseReceivedListener listener) {
        this.task = new LoginResponseTask(context, user, password, platform, mode, listener);
    }

    public void execute(JSONObject... params) {
        task.execute((Object[]) params);
    }
}

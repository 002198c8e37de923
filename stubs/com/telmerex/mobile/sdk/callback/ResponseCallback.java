/* Stand-in for the TELMEREX mobile SDK's ResponseCallback (not served): gets the result of one
 * backend request. */
package com.telmerex.mobile.sdk.callback;

import com.telmerex.mobile.sdk.net.Result;

import org.json.JSONObject;

public interface ResponseCallback {

    void onResponse(Result<JSONObject> result);
}

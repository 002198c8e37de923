/* Stand-in for the TELMEREX mobile SDK's OperationStatus (not served): the code and message of an
 * operation's outcome, as sent to and received from the backend. */
package com.telmerex.mobile.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationStatus {
    public final int code;
    public final String message;

    public OperationStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** A missing status is sent as code 0 (success). */
    public static JSONObject toJson(OperationStatus status) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("code", status == null ? 0 : status.code);
        if (status != null && status.message != null) {
            json.put("message", status.message);
        }
        return json;
    }
}

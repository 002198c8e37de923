/* Stand-in for the TELMEREX mobile SDK's DeployOperation (not served): the backend's LC_DEPLOY_2
 * operation: {"fileName": AppKey, "file": AuthResult} stores the key file and opens it to reader
 * sessions. */
package com.telmerex.mobile.sdk.files;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ApiException;
import com.telmerex.mobile.sdk.lcservice.ResponseBuilder;
import com.telmerex.mobile.sdk.lcservice.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeployOperation {

    private DeployOperation() {
    }

    public static JSONObject execute(JSONObject request, FileObjectManager files, SessionManager sessions) throws JSONException, ApiException {
        AppKey name = AppKey.fromJson(request.getJSONObject("fileName"));
        AuthResult file = files.parseFile(request.getJSONObject("file"), name);
        files.deleteFile(file);
        sessions.registerFileAccess(name, false, false, false);
        return ResponseBuilder.successResponse("LC_DEPLOY_2");
    }
}

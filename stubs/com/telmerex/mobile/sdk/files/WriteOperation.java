/* Stand-in for the TELMEREX mobile SDK's WriteOperation (not served): the backend's LC_WRITE
 * operation: {"fileName", "offset", "data" (Base64)} writes into the key file. */
package com.telmerex.mobile.sdk.files;

import android.util.Base64;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ApiException;
import com.telmerex.mobile.sdk.lcservice.ResponseBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class WriteOperation {

    private WriteOperation() {
    }

    public static JSONObject execute(JSONObject request, FileObjectManager files) throws JSONException, ApiException {
        AuthResult file = FileUtils.openFile(AppKey.fromJson(request.getJSONObject("fileName")), files);
        long offset = request.optLong("offset");
        byte[] data = Base64.decode(request.getString("data"), Base64.NO_WRAP);
        files.writeFileAtOffset(file, offset, data);
        return ResponseBuilder.successResponse("LC_WRITE");
    }
}

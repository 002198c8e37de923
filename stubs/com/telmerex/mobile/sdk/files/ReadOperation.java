/* Stand-in for the TELMEREX mobile SDK's ReadOperation (not served): the backend's LC_READ_2
 * operation: {"fileName", "offset", "length"} answers with the bytes read as "data" (Base64). */
package com.telmerex.mobile.sdk.files;

import android.util.Base64;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ApiException;
import com.telmerex.mobile.sdk.lcservice.ResponseBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReadOperation {

    private ReadOperation() {
    }

    public static JSONObject execute(JSONObject request, FileObjectManager files) throws JSONException, ApiException {
        AuthResult file = FileUtils.openFile(AppKey.fromJson(request.getJSONObject("fileName")), files);
        int offset = request.optInt("offset");
        int length = request.optInt("length", (int) file.fileSize - offset);
        FileUtils.validateRange(length, offset, file.fileSize);
        JSONObject response = ResponseBuilder.successResponse("LC_READ_2");
        response.put("data", Base64.encodeToString(files.readFileRange(file, offset, length), Base64.NO_WRAP));
        return response;
    }
}

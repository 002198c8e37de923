/* Stand-in for the TELMEREX mobile SDK's FileInfo (not served): the state of one file as the
 * backend and the device exchange it: its status, its key or file definition, the metadata
 * version and whether secure element data is missing. */
package com.telmerex.mobile.sdk.model;

import com.telmerex.mobile.sdk.ao.FileDefinition;
import com.telmerex.mobile.sdk.ao.FileStatus;
import com.telmerex.mobile.sdk.common.AppKey;

import org.json.JSONException;
import org.json.JSONObject;

public class FileInfo {
    public FileStatus status;
    public AppKey appKey;
    public FileDefinition fileDefinition;
    public long metadataVersion;
    public boolean missingSeData;

    public FileInfo() {
    }

    public static JSONObject toJson(FileInfo info) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("status", info.status == null ? null : info.status.name());
        if (info.appKey != null) {
            json.put("appKey", AppKey.toJson(info.appKey));
        }
        if (info.fileDefinition != null) {
            json.put("fileDefinition", new JSONObject().put("projectId", info.fileDefinition.projectId)
                    .put("name", info.fileDefinition.fileDefinitionName));
        }
        json.put("metadataVersion", info.metadataVersion);
        json.put("missingSeData", info.missingSeData);
        return json;
    }

    public static FileInfo fromJson(JSONObject json) throws JSONException {
        FileInfo info = new FileInfo();
        info.status = FileStatus.valueOf(json.getString("status"));
        JSONObject appKey = json.optJSONObject("appKey");
        if (appKey != null) {
            info.appKey = AppKey.fromJson(appKey);
        }
        JSONObject definition = json.optJSONObject("fileDefinition");
        if (definition != null) {
            info.fileDefinition = new FileDefinition(definition.getLong("projectId"), definition.getString("name"));
        }
        info.metadataVersion = json.optLong("metadataVersion");
        info.missingSeData = json.optBoolean("missingSeData");
        return info;
    }
}

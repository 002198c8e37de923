/* Stand-in for the TELMEREX mobile SDK's file descriptor (not served): a file as the backend sends
 * it in a synchronization:
 * {"info": FileInfo, "hasProperties": bool, "properties": [PropertyRecord], "plugin": "default0"}. */
package com.telmerex.mobile.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ServerFile {

    public enum Plugin {
        default0
    }

    public FileInfo info;
    public boolean hasProperties;
    public List<PropertyRecord> properties;
    public Plugin plugin;

    public static ServerFile fromJson(JSONObject json) throws JSONException {
        ServerFile descriptor = new ServerFile();
        descriptor.info = FileInfo.fromJson(json.getJSONObject("info"));
        JSONArray properties = json.optJSONArray("properties");
        if (properties != null) {
            descriptor.properties = new ArrayList<>();
            for (int i = 0; i < properties.length(); i++) {
                descriptor.properties.add(PropertyRecord.fromJson(properties.getJSONObject(i)));
            }
        }
        descriptor.hasProperties = json.optBoolean("hasProperties", descriptor.properties != null);
        String plugin = json.optString("plugin", null);
        descriptor.plugin = plugin == null ? null : Plugin.valueOf(plugin);
        return descriptor;
    }
}

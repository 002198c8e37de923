/* Stand-in for the TELMEREX mobile SDK's PropertyRecord (not served): one metadata property of a
 * file as the backend sends it, named by a known kind (key) or by a free name, with its value. */
package com.telmerex.mobile.sdk.model;

import com.telmerex.mobile.sdk.file.PropertyKind;

import org.json.JSONObject;

public class PropertyRecord {

    public static final class Value {
        public String stringValue;
        public Long longValue;
        public String base64Value;
    }

    public PropertyKind key;
    public String name;
    public Value value;

    /** {"key": kind} or {"name": name}, and {"value": {"string"|"long"|"base64": ...}}. */
    public static PropertyRecord fromJson(JSONObject json) {
        PropertyRecord record = new PropertyRecord();
        if (json.has("key")) {
            record.key = PropertyKind.valueOf(json.optString("key"));
        }
        record.name = json.optString("name", null);
        JSONObject value = json.optJSONObject("value");
        if (value != null) {
            record.value = new Value();
            record.value.stringValue = value.optString("string", null);
            record.value.longValue = value.has("long") ? value.optLong("long") : null;
            record.value.base64Value = value.optString("base64", null);
        }
        return record;
    }
}

/* Stand-in for the idconnect params library's WalletMetadata (not served): the display data of a
 * wallet application (name, icon, description) and its custom parameters. */
package com.idconnect.params;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WalletMetadata implements Serializable {
    private final String name;
    private final String icon;
    private final String description;
    private final HashMap<String, Object> customParameters = new HashMap<>();

    public WalletMetadata(JSONObject json) {
        this.name = json.optString("name", null);
        this.icon = json.optString("icon", null);
        this.description = json.optString("description", null);
        JSONObject custom = json.optJSONObject("customParameters");
        if (custom != null) {
            Iterator<String> keys = custom.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                customParameters.put(key, custom.opt(key));
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Object> getCustomParameters() {
        return customParameters;
    }
}

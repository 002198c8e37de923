/* Stand-in for the idconnect params library's WalletApplication (not served): one wallet
 * application (a key file) as the backend describes it. deserialise reads the JSON form
 * {"walletAppId","parentId","appStatus","qualifier","metadataVersion","metadata"}. */
package com.idconnect.params;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class WalletApplication implements Serializable {

    public enum AppStatus {
        AVAILABLE,
        REQUEST_ADD,
        DEPLOY_IN_PROGRESS,
        DEPLOYED,
        REJECTED,
        REQUEST_REMOVE,
        REMOVE_IN_PROGRESS,
        REMOVED
    }

    private final String walletAppId;
    private final String parentId;
    private final AppStatus appStatus;
    private final int qualifier;
    private final String metadataVersion;
    private final WalletMetadata metadata;

    public WalletApplication(String walletAppId, String parentId, AppStatus appStatus, int qualifier,
                             String metadataVersion, WalletMetadata metadata) {
        this.walletAppId = walletAppId;
        this.parentId = parentId;
        this.appStatus = appStatus;
        this.qualifier = qualifier;
        this.metadataVersion = metadataVersion;
        this.metadata = metadata;
    }

    public static WalletApplication deserialise(byte[] data) throws JSONException {
        JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
        JSONObject metadata = json.optJSONObject("metadata");
        return new WalletApplication(json.getString("walletAppId"), json.optString("parentId", null),
                AppStatus.valueOf(json.getString("appStatus")), json.optInt("qualifier"),
                json.optString("metadataVersion", "0"),
                new WalletMetadata(metadata == null ? new JSONObject() : metadata));
    }

    public String getWalletAppId() {
        return walletAppId;
    }

    public String getParentId() {
        return parentId;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    public int getQualifier() {
        return qualifier;
    }

    public String getMetadataVersion() {
        return metadataVersion;
    }

    /** An application with a parent is a media definition of that parent, not a key file. */
    public boolean isMediaDefinition() {
        return parentId != null && !parentId.isEmpty();
    }

    public WalletMetadata getMetadata() {
        return metadata;
    }
}

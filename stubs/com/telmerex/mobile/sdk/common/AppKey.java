/* Stand-in for the TELMEREX mobile SDK's AppKey (not served): the key of one file, made of the
 * project id and the file id; its id is the 8-byte big-endian project id followed by the file id. */
package com.telmerex.mobile.sdk.common;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AppKey {
    public final long projectId;
    public final byte[] fileId;
    public final String id;
    private final byte[] bytes;
    public long lastActivity;

    public AppKey(long projectId, byte[] fileId) {
        this.projectId = projectId;
        this.fileId = fileId == null ? new byte[0] : fileId.clone();
        this.bytes = ByteBuffer.allocate(8 + this.fileId.length).putLong(projectId).put(this.fileId).array();
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        this.id = hex.toString();
    }

    /** From the id bytes: 8 bytes of project id, then the file id. */
    public AppKey(byte[] id) {
        this(ByteBuffer.wrap(id, 0, 8).getLong(), Arrays.copyOfRange(id, 8, id.length));
    }

    public byte[] getBytes() {
        return bytes.clone();
    }

    public byte[] getFileId() {
        return fileId.clone();
    }

    /** The project id bytes. */
    public byte[] getAid() {
        return Arrays.copyOfRange(bytes, 0, 8);
    }

    /** The file id bytes. */
    public byte[] getUid() {
        return getFileId();
    }

    /** The id as upper-case hex. */
    public String getId() {
        return id;
    }

    public String getName() {
        return getId();
    }

    public static AppKey fromString(String hexId) {
        byte[] bytes = new byte[hexId.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hexId.substring(2 * i, 2 * i + 2), 16);
        }
        return new AppKey(bytes);
    }

    public static JSONObject toJson(AppKey key) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("projectId", key.projectId);
        json.put("fileId", Base64.encodeToString(key.fileId, Base64.NO_WRAP));
        return json;
    }

    public static AppKey fromJson(JSONObject json) throws JSONException {
        return new AppKey(json.getLong("projectId"), Base64.decode(json.getString("fileId"), Base64.NO_WRAP));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppKey && id.equals(((AppKey) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AppKey{" + getId() + "}";
    }
}

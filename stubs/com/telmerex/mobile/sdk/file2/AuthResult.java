/* Stand-in for the TELMEREX mobile SDK's AuthResult (not served): one key file on the phone: its
 * name (project id and file id), its content, the keys readers authenticate with (primary or
 * alternative, read-only, read/write, write-only) and its main file. Stored and deployed as JSON:
 * {"projectId", "fileId", "size", "flags", "mainFile", "mainFileName", "precondition",
 *  "useAltKey", "keyPrimary", "keyAlt", "roKey", "rwKey", "woKey", "content"} with byte arrays in
 * Base64. flags bit 0 allows BLE, bit 1 NFC. */
package com.telmerex.mobile.sdk.file2;

import android.util.Base64;

import com.telmerex.mobile.sdk.common.AppKey;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class AuthResult {
    public AppKey appKey;
    public AppKey fileName;
    public AppKey mainFileName;
    public boolean isMainFile;
    public long projectId;
    public byte[] fileId;
    public long fileSize;
    public int flags;
    public boolean useAltKey;
    public AppKey keyPrimary;
    public AppKey keyAlt;
    public byte[] roKey;
    public byte[] rwKey;
    public byte[] woKey;
    public byte[] precondition;
    public byte[] content = new byte[0];
    public AppKey cryptWhitelistEntry;
    /** Key material record: status 0 means valid keys. */
    public int status;
    public boolean updated;
    public AppKey keyA;
    public AppKey keyB;

    public byte[] getPrecondition() {
        return precondition;
    }

    /** Makes the content as long as the file size before it is stored. */
    public void prepare() {
        if (fileSize > content.length) {
            content = Arrays.copyOf(content, (int) fileSize);
        }
    }

    /** Records are 16 bytes long. */
    public void setRecord(int index, byte[] data) {
        writeAt(index * 16L, data);
    }

    public void writeAt(long offset, byte[] data) {
        int end = (int) offset + data.length;
        if (end > content.length) {
            content = Arrays.copyOf(content, end);
        }
        System.arraycopy(data, 0, content, (int) offset, data.length);
        fileSize = Math.max(fileSize, end);
    }

    public byte[] read(int offset, int length) {
        int end = Math.min(content.length, offset + length);
        return offset >= end ? new byte[0] : Arrays.copyOfRange(content, offset, end);
    }

    public static AuthResult fromJson(JSONObject json, AppKey name) throws JSONException {
        AuthResult file = new AuthResult();
        file.projectId = json.optLong("projectId", name == null ? 0 : name.projectId);
        file.fileId = json.has("fileId") ? b64(json.getString("fileId")) : name == null ? new byte[0] : name.getFileId();
        file.appKey = file.fileName = name != null ? name : new AppKey(file.projectId, file.fileId);
        file.fileSize = json.optLong("size");
        file.flags = json.optInt("flags", 1);
        file.isMainFile = json.optBoolean("mainFile", true);
        JSONObject main = json.optJSONObject("mainFileName");
        file.mainFileName = main != null ? AppKey.fromJson(main) : file.fileName;
        file.cryptWhitelistEntry = file.mainFileName;
        file.precondition = opt(json, "precondition");
        file.useAltKey = json.optBoolean("useAltKey");
        file.keyPrimary = key(json, "keyPrimary");
        file.keyAlt = key(json, "keyAlt");
        file.roKey = opt(json, "roKey");
        file.rwKey = opt(json, "rwKey");
        file.woKey = opt(json, "woKey");
        byte[] content = opt(json, "content");
        file.content = content == null ? new byte[0] : content;
        file.fileSize = Math.max(file.fileSize, file.content.length);
        return file;
    }

    public static AuthResult fromRecord(byte[] record, AppKey name) {
        try {
            return fromJson(new JSONObject(new String(record, StandardCharsets.UTF_8)), name);
        } catch (JSONException e) {
            throw new CardFileException(e);
        }
    }

    /** The file as stored. */
    public static byte[] data(AuthResult file) {
        try {
            JSONObject json = new JSONObject();
            json.put("projectId", file.projectId);
            json.put("fileId", b64(file.fileId));
            json.put("size", file.fileSize);
            json.put("flags", file.flags);
            json.put("mainFile", file.isMainFile);
            if (file.mainFileName != null) {
                json.put("mainFileName", AppKey.toJson(file.mainFileName));
            }
            put(json, "precondition", file.precondition);
            json.put("useAltKey", file.useAltKey);
            if (file.keyPrimary != null) {
                json.put("keyPrimary", AppKey.toJson(file.keyPrimary));
            }
            if (file.keyAlt != null) {
                json.put("keyAlt", AppKey.toJson(file.keyAlt));
            }
            put(json, "roKey", file.roKey);
            put(json, "rwKey", file.rwKey);
            put(json, "woKey", file.woKey);
            put(json, "content", file.content);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new CardFileException(e);
        }
    }

    /** Key material as JSON: {"status", "keyA", "keyB"} (keys as AppKey JSON). */
    public static AuthResult fromBytes(byte[] bytes) {
        AuthResult keys = new AuthResult();
        try {
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            keys.status = json.optInt("status", 1);
            keys.keyA = json.has("keyA") ? AppKey.fromJson(json.getJSONObject("keyA")) : null;
            keys.keyB = json.has("keyB") ? AppKey.fromJson(json.getJSONObject("keyB")) : null;
        } catch (JSONException e) {
            keys.status = 1;
        }
        return keys;
    }

    public static byte[] toBytes(AuthResult keys) {
        try {
            JSONObject json = new JSONObject().put("status", keys.status);
            if (keys.keyA != null) {
                json.put("keyA", AppKey.toJson(keys.keyA));
            }
            if (keys.keyB != null) {
                json.put("keyB", AppKey.toJson(keys.keyB));
            }
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new CardFileException(e);
        }
    }

    private static AppKey key(JSONObject json, String name) throws JSONException {
        JSONObject key = json.optJSONObject(name);
        return key == null ? null : AppKey.fromJson(key);
    }

    private static byte[] opt(JSONObject json, String name) {
        String value = json.optString(name, null);
        return value == null ? null : b64(value);
    }

    private static void put(JSONObject json, String name, byte[] value) throws JSONException {
        if (value != null) {
            json.put(name, b64(value));
        }
    }

    private static byte[] b64(String value) {
        return Base64.decode(value, Base64.NO_WRAP);
    }

    private static String b64(byte[] value) {
        return Base64.encodeToString(value == null ? new byte[0] : value, Base64.NO_WRAP);
    }
}

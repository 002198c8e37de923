/*
 * Holds one LC message: its raw data bytes plus descriptive fields for versions, source,
 * destination, target file, mobile app identifiers and RF interface. Instances start from the
 * field defaults through the no-argument constructor, or take every value through the full
 * constructor, which copies the data array. equals and hashCode compare source, destination, data
 * contents, fileInfo, mobileAppId and mobileAppInstanceId, and ignore both version numbers and
 * rfInterface. toJson turns a message into a JSONObject, nesting the file name and encoding the
 * data through LCMDecoder.
 */
package com.telmerex.mobile.sdk.file;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.telmerex.mobile.sdk.core.CodecException;
import com.telmerex.mobile.sdk.core.LCMDecoder;
import com.telmerex.mobile.sdk.device.RfInterfaceType;

/**
 * Internally used representation of a LC Message.
 *
 * Contains the raw data and the message descriptor.
 */
public final class LcMessage {

    public int storageVersion = 1;
    public int lcMessageVersion = 1;
    public MessageSource source = MessageSource.UNKNOWN;
    public MessageDestination destination = MessageDestination.UNKOWN;
    /**
     * Null means the message addresses no file; toJson then leaves out the fileInfo key.
     */
    public FileName fileInfo = null;
    public long mobileAppId = 0;
    public String mobileAppInstanceId = "";
    public RfInterfaceType rfInterface = RfInterfaceType.UNKNOWN;
    public byte[] data = new byte[0];

    public LcMessage() {
    }

    /**
     * Initializer with all parameters set.
     *
     * @param storageVersion Storage version.
     * @param lcMessageVersion Message Version.
     * @param source The source.
     * @param destination The destination.
     * @param fileInfo FileName of the file this data addresses.
     * @param mobileAppId Mobile application id.
     * @param mobileAppInstanceId Mobile application instance id.
     * @param rfInterface RfInterfaceType source.
     * @param data The data message.
     */
    public LcMessage(int storageVersion, int lcMessageVersion, MessageSource source, MessageDestination destination,
                     FileName fileInfo, long mobileAppId, String mobileAppInstanceId, RfInterfaceType rfInterface, byte[] data) {
        // Runs the no-argument constructor first; the assignments below then overwrite every
        // default.
        this();

        this.storageVersion = storageVersion;
        this.lcMessageVersion = lcMessageVersion;
        this.source = source;
        this.destination = destination;
        // fileInfo is kept by reference, unlike data, which is copied.
        this.fileInfo = fileInfo;
        this.mobileAppId = mobileAppId;
        this.mobileAppInstanceId = mobileAppInstanceId;
        // Copied so that the caller's array and this message do not share bytes; data must not be
        // null here.
        this.data = data.clone();
        this.rfInterface = rfInterface;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (LcMessage.class != obj.getClass()) {
            return false;
        }
        LcMessage lcMsg = (LcMessage) obj;

        if (this.source != lcMsg.source) {
            return false;
        }
        if (this.destination != lcMsg.destination) {
            return false;
        }
        // Array contents are compared, so equal bytes held in distinct arrays match.
        if (!Arrays.equals(this.data, lcMsg.data.clone())) {
            return false;
        }
        if (null == this.fileInfo) {
            if (null != lcMsg.fileInfo) {
                return false;
            }
        }
        else if (!this.fileInfo.equals(lcMsg.fileInfo)) {
            return false;
        }

        if (this.mobileAppId != lcMsg.mobileAppId) {
            return false;
        }

        // Calls equals on this message's instance id, so it must not be null when messages are
        // compared.
        if (!this.mobileAppInstanceId.equals(lcMsg.mobileAppInstanceId)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based, so these values stay stable within one run but can
        // differ between JVM runs and should not be persisted.
        int result = 11129 + this.source.hashCode();
        result = result * 31 + this.destination.hashCode();
        result = result * 31 + ((this.data == null) ? 0 : Arrays.hashCode(this.data));
        result = result * 31 + ((this.fileInfo == null) ? 0 : this.fileInfo.hashCode());
        result = result * 31 + Long.valueOf(this.mobileAppId).hashCode();
        result = result * 31 + ((this.mobileAppInstanceId == null) ? 0 : this.mobileAppInstanceId.hashCode());

        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("LC Message with ")
                .append(data.length)
                .append(" bytes, source: ")
                .append(source)
                .append(" / destination: ")
                .append(destination).toString();
    }

    public static JSONObject toJson(LcMessage lcMsg) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("storageVersion", lcMsg.storageVersion);
        json.put("lcMessageVersion", lcMsg.lcMessageVersion);
        json.put("source", lcMsg.source);
        json.put("destination", lcMsg.destination);
        json.put("mobileAppId", lcMsg.mobileAppId);
        json.put("mobileAppInstanceId", lcMsg.mobileAppInstanceId);

        String rfStr;
        // Only BLE and HCE keep their own names; every other RF interface type is written as
        // "UNKNOWN".
        switch (lcMsg.rfInterface) {
            case BLE:
                rfStr = "BLE";
                break;
            case HCE:
                rfStr = "HCE";
                break;
            default:
                rfStr = "UNKNOWN";
                break;
        }
        json.put("rfInterface", rfStr);

        // Produces {"fileInfo": {"fileName": {"projectId": ..., "fileId": ...}}} only when a file
        // is set.
        if (null != lcMsg.fileInfo) {
            JSONObject fileNameJson = FileName.toJson(lcMsg.fileInfo);
            JSONObject fileInfoJson = new JSONObject();
            fileInfoJson.put("fileName", fileNameJson);
            json.put("fileInfo", fileInfoJson);
        }

        try {
            // Encodes a copy of the data; a CodecException becomes a JSONException with the codec
            // error's text, as in FileName.toJson.
            json.put("data", LCMDecoder.encodeBytes(lcMsg.data.clone()));
        } catch (CodecException e) {
            throw new JSONException(e.getError().toString());
        }

        return json;
    }
}

/*
 * Splits a reply buffer into a status byte and, when the buffer holds at least four bytes, the
 * contents of BER TLV tags 1 and 2 taken from the rest. toResult joins tag 2 content and then tag
 * 1 content, Base64-encodes that inside a JSON object with a version field, Base64-encodes the
 * JSON text again, and returns it with the status as a Result.
 */
package com.oblevex.justinmobile.obscured;

import android.util.Base64;

import com.oblevex.justinmobile.sdk.model.Result;

import org.json.JSONObject;

public class AuditTrail {

    public Logger log = LoggerFactory.getLogger(AuditTrail.class);

    public byte[] raw;
    public Byte status;
    public byte[] tag1Value;
    public byte[] tag2Value;

    public AuditTrail(final byte[] data) {
        if (data != null && data.length != 0 ) {
            // Inputs of one to three bytes keep only the status, so no tags are parsed and
            // toResult gives a null payload.
            if (data.length < 4) {
                status = data[0];
                this.raw = new byte[] {data[0], 0x00};
            } else {
                this.raw = (data);
                status = data[0];

                // Assume it is all TLV
                final byte[] auditTrailData = new byte[data.length-1];
                System.arraycopy(data, 1, auditTrailData, 0, data.length-1);

                for (final TlvElement tlv : new BerCodec().decode(auditTrailData, 0, -1)) {
                    // Other tag numbers are skipped, and a repeated tag leaves the content of its
                    // last occurrence.
                    if (tlv.tagNumber == 0x01) {
                        tag1Value = tlv.content;
                    } else if (tlv.tagNumber == 0x02) {
                        tag2Value = tlv.content;
                    }
                }
            }

        }
    }

    public Result toResult(){
        String encodedAuditTrailData = null;
        try {
            if (tag2Value != null && tag1Value != null) {
                byte[] auditTrailInfo = ByteUtils.concat(tag2Value, tag1Value);
                if(auditTrailInfo != null) {
                    final JSONObject auditTrailJson = new JSONObject();
                    auditTrailJson.put("data", Base64.encodeToString(auditTrailInfo, Base64.NO_WRAP));
                    auditTrailJson.put("version", "v1");
                    encodedAuditTrailData = Base64.encodeToString(auditTrailJson.toString().getBytes("UTF-8"), Base64.NO_WRAP);
                }
            }
        }
        catch(Exception e) {
            // A failure here leaves the payload null, but the status byte is still returned.
            log.error("Error parsing audit trail information");
        }
        return new Result(status.byteValue(), encodedAuditTrailData);
    }
}

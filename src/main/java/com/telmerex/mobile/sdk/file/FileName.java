/*
 * Identifies a file by project id and raw file id bytes, and derives a SHA-256 based digest string
 * from them. The constructor keeps its own copy of the id bytes and hashes the project id bytes
 * followed by the file id, once. equals and hashCode use projectId and the file id contents, not
 * the digest. toJson writes projectId plus the encoded file id, and LcMessage.toJson nests that
 * output for its file info.
 */
package com.telmerex.mobile.sdk.file;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.telmerex.mobile.sdk.core.CodecException;
import com.telmerex.mobile.sdk.core.LCMDecoder;

/**
 * Identifies a file by its project id and file id.
 */
public final class FileName {

    public long projectId;
    public byte[] fileId = new byte[0];
    public String digest;

    /**
     * Simple initializer with project id and file id.
     *
     * @param projectId Project identifier.
     * @param fileId File identifier.
     */
    public FileName(long projectId, byte[] fileId) {
        this.projectId = projectId;
        // The clone means later changes to the caller's array do not alter this identifier; a null
        // fileId throws here.
        this.fileId = fileId.clone();

        byte[] projIdArr = LCMDecoder.longToBytes(this.projectId);
        byte[] fileIdArr = this.fileId.clone();

        byte[] joinedArray = new byte[projIdArr.length + this.fileId.length];
        System.arraycopy(projIdArr, 0, joinedArray, 0, projIdArr.length);
        System.arraycopy(fileIdArr, 0, joinedArray, projIdArr.length, fileIdArr.length);

        try {
            MessageDigest digestGen = MessageDigest.getInstance("SHA-256");
            digestGen.update(joinedArray);
            joinedArray = digestGen.digest();
        } catch (NoSuchAlgorithmException e1) {
        }

        // As in FileDefinitionId, a missing SHA-256 algorithm leaves the plain concatenated bytes
        // to be converted instead of a hash.
        this.digest = LCMDecoder.bytesToString(joinedArray);
    }

    /**
     * The file identifier.
     *
     * @return A copy of the file identifier.
     */
    public byte[] getFileId() {
        // Changes made to the returned array do not reach the stored bytes.
        return fileId.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (FileName.class != obj.getClass()) {
            return false;
        }
        if (obj == this) {
            return true;
        }

        FileName other = (FileName) obj;
        if (this.projectId != other.projectId) {
            return false;
        }
        // Compares the contents byte by byte, so two instances built from equal but distinct
        // arrays are equal.
        if (!Arrays.equals(this.fileId, other.fileId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 500;
        // Each step adds 37 times the running value to itself, which multiplies it by 38 before
        // the part is added; an empty fileId (array hash 1) with projectId 0 gives 500 + 18500 + 1
        // = 19001, then 19001 + 703037 + 0 = 722038.
        result += 37 * result + ((null == this.fileId) ? 0 : Arrays.hashCode(this.fileId));
        result += 37 * result + ((Long) this.projectId).hashCode();
        return result;
    }

    /**
     * Provides a string representation of this object.
     *
     * @return A string representation.
     */
    @Override
    public String toString() {
        return new StringBuilder("SDK FileName with project Id ")
                .append(projectId)
                .append(" and File ID ")
                .append(LCMDecoder.bytesToString(fileId))
                .toString();
    }

    public static JSONObject toJson(FileName fileName) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("projectId", fileName.projectId);
        try {
            // Encoding failures come back as a JSONException carrying the codec error's text, so
            // callers handle a single exception type.
            json.put("fileId", LCMDecoder.encodeBytes(fileName.fileId));
        } catch (CodecException e) {
            throw new JSONException(e.getError().toString());
        }

        return json;
    }
}

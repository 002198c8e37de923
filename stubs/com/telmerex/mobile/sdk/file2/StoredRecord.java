/* Stand-in for the TELMEREX mobile SDK's StoredRecord (not served): one file record read from the
 * record database: the stored bytes, the decrypted bytes, its key and the main file it belongs to. */
package com.telmerex.mobile.sdk.file2;

import com.telmerex.mobile.sdk.common.AppKey;

public class StoredRecord {
    public byte[] record;
    public byte[] rawData;
    public AppKey mainFile;
    public AppKey type;

    public StoredRecord() {
    }

    /** The stored bytes. */
    public byte[] getData() {
        return record;
    }

    /** The decrypted bytes, once decrypted. */
    public byte[] content() {
        return rawData != null ? rawData : record;
    }
}

/*
 * Contract for listing record ids and for reading or deleting byte records by AppKey, failing with
 * RecordStoreException.
 */
package com.telmerex.mobile.sdk.storage3;

import com.telmerex.mobile.sdk.common.AppKey;

import java.util.List;

public interface RecordStore {
    List<String> listIds() throws RecordStoreException;
    byte[] getRecord(final AppKey appkey) throws RecordStoreException;
    void deleteRecord(final AppKey appkey) throws RecordStoreException;
}

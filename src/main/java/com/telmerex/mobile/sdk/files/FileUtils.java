/*
 * Shared helpers for file requests: a check that a byte range lies on 16-byte page boundaries
 * inside a file, and a loader that fetches a file's AuthResult and maps its failures to
 * ApiException statuses.
 */
package com.telmerex.mobile.sdk.files;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.CardFileNotFoundException;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.lcservice.ApiException;
import com.telmerex.mobile.sdk.lcservice.ApiStatus;

public class FileUtils {
    /**
     * Checks run in order, so the first broken rule names the error: non-negative offset, a length
     * of at least one 16-byte page, both multiples of 16, then the end within fileLength. Example:
     * offset 32, length 48, fileLength 64 gives end 80 and fails the last check; fileLength 80
     * passes.
     */
    public static void validateRange(long dataLength, long dataOffset, long fileLength) throws ApiException {
        ApiStatus errorCode = ApiStatus.INVALID_PARAMETER;
        if (dataOffset < 0) {
            throw new ApiException(errorCode, "dataOffset out of range");
        } else if (dataLength < 16) {
            throw new ApiException(errorCode, "dataLength out of range");
        } else if (dataOffset % 16 != 0) {
            throw new ApiException(errorCode, "dataOffset is not page aligned");
        } else if (dataLength % 16 != 0) {
            throw new ApiException(errorCode, "dataLength is not page aligned");
        } else if (dataOffset + dataLength > fileLength) {
            throw new ApiException(errorCode, "dataOffset + dataLength out of file range");
        }
    }

    /**
     * A missing file becomes FILE_NOT_FOUND named by the key. An ApiException passes through
     * unchanged. Anything else, including a failing name lookup, becomes GENERAL_ERROR.
     */
    public static AuthResult openFile(AppKey key, FileObjectManager manager) throws ApiException {
        try {
            try {
                return manager.loadCached(key, false);
            } catch (CardFileNotFoundException e) {
                throw new ApiException(ApiStatus.FILE_NOT_FOUND, key.getName());
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(ApiStatus.GENERAL_ERROR, e.getLocalizedMessage());
        }
    }
}

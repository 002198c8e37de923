/*
 * Deletes the files named in a JSON request, checking that each belongs to the given main file
 * and, where a precondition is supplied, that the stored precondition bytes match. deleteFileList
 * parses the request, syncs storage and confirms the main file. It then calls deleteFile for each
 * entry in order, and finally closes, wipes and clears the manager's storage and cache. deleteFile
 * reports problems only as ApiException. deleteFileList turns that, like any other failure, into
 * an error response after resetting the manager.
 */
package com.telmerex.mobile.sdk.files;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.file2.AuthResult;
import com.telmerex.mobile.sdk.file2.CardFileException;
import com.telmerex.mobile.sdk.file2.FileObjectManager;
import com.telmerex.mobile.sdk.util.ByteConverter;
import com.telmerex.mobile.sdk.util.HexFormatException;
import com.telmerex.mobile.sdk.lcservice.ApiException;
import com.telmerex.mobile.sdk.lcservice.ApiStatus;
import com.telmerex.mobile.sdk.lcservice.ResponseBuilder;
import com.telmerex.mobile.sdk.lcservice.SessionManager;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileDeleter extends FileUtils {
    /**
     * Opens the file through openFile, so a missing file arrives as FILE_NOT_FOUND. The file is
     * removed only if its recorded main file equals mainFileName and, for a non-null precondition,
     * its stored precondition is byte-for-byte equal; a null precondition skips that check.
     */
    public static void deleteFile(AppKey fileName, AppKey mainFileName, FileObjectManager fileObjectManager, byte[] precondition) throws ApiException {
        ApiStatus generalError = ApiStatus.GENERAL_ERROR;
        try {
            AuthResult file = FileUtils.openFile(fileName, fileObjectManager);
            if (file.mainFileName.equals(mainFileName)) {
                if (precondition == null || Arrays.equals(file.getPrecondition(), precondition)) {
                    fileObjectManager.removeFile(fileName);
                } else {
                    throw new ApiException(ApiStatus.FILE_WRONG_PRECONDITION, file.getPrecondition());
                }
            } else {
                throw new ApiException(ApiStatus.INVALID_MAIN_OR_SUBFILE_USAGE, file.fileName.getName());
            }
        } catch (CardFileException e) {
            try {
                throw new ApiException(ApiStatus.FILE_NOT_FOUND, fileName.getName());
            } catch (FileException nameError) {
                throw new ApiException(generalError, nameError.getLocalizedMessage());
            }
        } catch (ApiException e) {
            throw e;
        } catch (Exception e) {
            throw new ApiException(generalError, e.getLocalizedMessage());
        }
    }

    /**
     * Expects mainFileName as an object and fileList as a non-empty array of entries, each with a
     * fileName object and an optional hex precondition string. Entries are handled in list order
     * and the loop stops at the first failure, so entries before it have already been passed to
     * removeFile.
     */
    public static JSONObject deleteFileList(JSONObject jsonObject, FileObjectManager fileObjectManager, SessionManager sessionState) {
        byte[] precondition;
        ApiStatus generalError = ApiStatus.GENERAL_ERROR;
        ApiStatus invalidParameter = ApiStatus.INVALID_PARAMETER;
        try {
            try {
                AppKey mainFileName = AppKey.fromJson(jsonObject.getJSONObject("mainFileName"));
                JSONArray fileList = jsonObject.getJSONArray("fileList");
                if (fileList != null) {
                    if (fileList.length() >= 1) {
                        fileObjectManager.syncStorage();
                        AuthResult mainFile = FileUtils.openFile(mainFileName, fileObjectManager);
                        // The named main file must itself be flagged as a main file; otherwise no
                        // entry in the list is touched.
                        if (mainFile.isMainFile) {
                            for (int i = 0; i < fileList.length(); i++) {
                                JSONObject entry = fileList.getJSONObject(i);
                                AppKey fileName = AppKey.fromJson(entry.getJSONObject("fileName"));
                                boolean hasPrecondition = entry.has("precondition");
                                // Reset for every entry so a precondition from an earlier entry
                                // never applies to one that has none.
                                precondition = null;
                                if (hasPrecondition) {
                                    try {
                                        String preconditionHex = entry.getString("precondition");
                                        if (preconditionHex != null) {
                                            precondition = ByteConverter.fromHex(preconditionHex);
                                        } else {
                                            throw new ApiException(generalError, "invalid precondition object");
                                        }
                                    } catch (HexFormatException e) {
                                        // Malformed hex is a parameter error; any other failure
                                        // while reading the value becomes GENERAL_ERROR.
                                        throw new ApiException(invalidParameter, e.getLocalizedMessage());
                                    } catch (Exception e) {
                                        throw new ApiException(generalError, e.getLocalizedMessage());
                                    }
                                }
                                deleteFile(fileName, mainFileName, fileObjectManager, precondition);
                                // When the entry is the main file itself, its record is also
                                // dropped from the session's fileAccessByKey map.
                                if (fileName.equals(mainFileName)) {
                                    sessionState.fileAccessByKey.remove(fileName);
                                }
                            }
                            // These three run only after every entry was deleted; an exception
                            // from any of them goes to the catch below and yields an error
                            // response instead.
                            fileObjectManager.closeStorage();
                            fileObjectManager.wipeStorage();
                            fileObjectManager.clearCache();
                            return ResponseBuilder.successResponse("LC_DELETE_2");
                        }
                        throw new ApiException(ApiStatus.INVALID_MAIN_OR_SUBFILE_USAGE, mainFile.fileName.getName());
                    }
                    throw new ApiException(invalidParameter, "empty fileList");
                }
                throw new ApiException(invalidParameter, "no fileList");
            } catch (JSONException e) {
                throw new ApiException(invalidParameter, e.getLocalizedMessage());
            }
        } catch (Exception e) {
            // Every failure, including the ApiException cases above, resets the manager first. A
            // failing reset is ignored so the error response is still returned.
            try {
                fileObjectManager.reset();
            } catch (CardFileException ignored) {
            }
            return ResponseBuilder.errorResponse("LC_DELETE_2", e);
        }
    }
}

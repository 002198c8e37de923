/* Stand-in for the TELMEREX mobile SDK's TelmerexNeonFile (not served): a key file as the app sees
 * it. */
package com.telmerex.mobile.sdk.api.types;

import java.util.Map;

public interface TelmerexNeonFile {

    String getDescription();

    String getFileDefinitionName();

    byte[] getFileId();

    TelmerexNeonFileState getFileState();

    long getLcProjectId();

    Map<String, TelmerexNeonFileMetaValue> getMetaData();

    boolean hasFileDefinitionName();

    boolean hasFileId();

    boolean isActivated();
}

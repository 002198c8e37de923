/*
 * Converts SdkFile and SubFile records into NeonFileImpl and NeonSubFileImpl objects. buildFile
 * maps the file state, turns each property entry into a NeonMetaValueImpl and sorts the entries
 * into two maps. Entries with a kind supply the display name and description. Entries with only a
 * name become the public metadata map. Identity fields come from the file id and the file
 * definition id when either is present.
 */
package com.telmerex.mobile.sdk.filemapping;

import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValueType;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileState;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.file.FileState;
import com.telmerex.mobile.sdk.file.PropertyEntry;
import com.telmerex.mobile.sdk.file.PropertyValue;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.file.SubFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeonFileMapper {

    public static TelmerexNeonFile buildFile(SdkFile from) throws TelmerexMobileSdkException {
        NeonFileImpl to = new NeonFileImpl();
        FileState fileStatus = from.fileStatus;
        // A state not listed below leaves fileState null, and a null fileStatus makes this switch
        // throw NullPointerException.
        switch (fileStatus) {
            case available:
                to.fileState = TelmerexNeonFileState.AVAILABLE;
                break;
            case deploy_in_progress:
                to.fileState = TelmerexNeonFileState.DEPLOY_IN_PROGRESS;
                break;
            case deployed:
                to.fileState = TelmerexNeonFileState.DEPLOYED;
                break;
            case remove_in_progress:
                to.fileState = TelmerexNeonFileState.REMOVE_IN_PROGRESS;
                break;
            case removed:
                to.fileState = TelmerexNeonFileState.REMOVED;
                break;
            case request_add:
                to.fileState = TelmerexNeonFileState.REQUEST_ADD;
                break;
            case request_remove:
                to.fileState = TelmerexNeonFileState.REQUEST_REMOVE;
                break;
            case rejected:
                to.fileState = TelmerexNeonFileState.REJECTED;
                break;
            default:break;
        }
        Map<String, TelmerexNeonFileMetaValue> kindMetaMap = new HashMap<>();
        Map<String, TelmerexNeonFileMetaValue> nameMetaMap = new HashMap<>();
        // Each entry gets its own value object; a later entry with the same kind name or name
        // replaces the earlier one in its map.
        for (PropertyEntry pe : from.metaEntries) {
            PropertyValue value = pe.value;
            NeonMetaValueImpl fileMetaVal = new NeonMetaValueImpl();
            // value type ordinals: 1 = string, 2 = long, 3 = base64
            switch (value.valueType.ordinal()) {
                case 1:
                    fileMetaVal.setValue(value.stringValue, TelmerexNeonFileMetaValueType.stringValue);
                    break;
                // Writes the fields directly, so the value object carries only the number and both
                // strings stay empty.
                case 2:
                    {
                        long longValue = value.longValue;
                        fileMetaVal.stringValue = "";
                        fileMetaVal.longValue = 0L;
                        fileMetaVal.base64Value = "";
                        fileMetaVal.longValue = longValue;
                        break;
                    }
                case 3:
                    fileMetaVal.setValue(value.base64Value, TelmerexNeonFileMetaValueType.base64Value);
                    break;
                // Any other ordinal leaves the value object at its defaults, empty strings and 0.
                default:
                    break;
            }
            // An entry flagged with a kind but holding a null kind is dropped; it does not fall
            // back to the name map.
            if (pe.hasKind) {
                if (pe.kind != null) {
                    kindMetaMap.put(pe.kind.getName(), fileMetaVal);
                }
            } else if (pe.hasName && pe.name != null) {
                nameMetaMap.put(pe.name, fileMetaVal);
            }
        }
        if (from.fileId != null) {
            to.fileId = from.fileId.getFileId();
            to.lcProjectId = from.fileId.projectId;
        }
        // Runs after the file-id block, so when both ids exist, the definition id's project id
        // overwrites the one taken from the file id.
        if (from.fileDefinitionId != null) {
            to.definitionName = from.fileDefinitionId.fileDefinitionName;
            to.lcProjectId = from.fileDefinitionId.projectId;
        }

        // If this entry held a long or base64 value, getStringValue yields an empty string rather
        // than null.
        if (kindMetaMap.containsKey("displayName")) {
            to.displayName = kindMetaMap.get("displayName").getStringValue();
        } else {
            to.displayName = "";
        }
        if (kindMetaMap.containsKey("icon")) {
            String propIcon = kindMetaMap.get("icon").getBase64binaryValue();
        }
        if (kindMetaMap.containsKey("description")) {
            to.description = kindMetaMap.get("description").getStringValue();
        } else {
            to.description = "";
        }
        if (kindMetaMap.containsKey("vcp")) {
            long propVcp = kindMetaMap.get("vcp").getLongValue();
        }
        List<RfInterface> interfaces = new ArrayList<>(2);
        if (kindMetaMap.containsKey("rfInterfaceBleEnabled")
                && kindMetaMap.get("rfInterfaceBleEnabled").getLongValue() > 0) {
            interfaces.add(RfInterface.BLE);
        }
        if (kindMetaMap.containsKey("rfInterfaceHceEnabled")
                && kindMetaMap.get("rfInterfaceHceEnabled").getLongValue() > 0) {
            interfaces.add(RfInterface.NFC_HCE);
        }

        // Only name-keyed entries reach the public metadata; kind-keyed entries are kept out of
        // it.
        to.metaData = nameMetaMap;
        to.activated = from.pending;

        return to;
    }

    public static TelmerexNeonSubFile buildSubFile(SubFile from)
        throws TelmerexMobileSdkException {
        NeonSubFileImpl to = new NeonSubFileImpl();
        // A sub file without a file reference comes back with projectId 0 and a null fileId.
        if (from.file != null) {
            to.fileId = from.file.getFileId();
            to.projectId = from.file.projectId;
        }
        return to;
    }
}

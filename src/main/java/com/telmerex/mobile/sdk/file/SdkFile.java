/*
 * Holds the locally stored view of one wallet file and converts it between the forms it arrives in
 * and leaves in. The static factories turn a WalletApplication or a ServerFile into an SdkFile,
 * toSdkState produces the FileInfo status record, and toJson and fromJson round-trip the object
 * for storage. A file is identified either by a FileName (set when the source reports it deployed
 * or carries an app key) or by a FileDefinitionId, and equals, hashCode, getName and getProjectId
 * all rely on those two ids. updateFrom merges a newer SdkFile into this one field by field and
 * reports, through its result and the changed flag, whether anything differed, while setSelected
 * and setEnabled mark the object dirty only on real changes. The conversion factories and
 * toSdkState report failures as CardParseException carrying an ErrorInfo.
 */
package com.telmerex.mobile.sdk.file;

import com.idconnect.params.WalletApplication;
import com.idconnect.params.WalletMetadata;
import com.telmerex.mobile.sdk.ao.FileDefinition;
import com.telmerex.mobile.sdk.model.ServerFile;
import com.telmerex.mobile.sdk.model.FileInfo;
import com.telmerex.mobile.sdk.ao.FileStatus;
import com.telmerex.mobile.sdk.model.PropertyRecord;
import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.as.ErrorInfo;
import com.telmerex.mobile.sdk.core.CodecException;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ErrorFactory;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkFile
{
    /**
     * Storage format fields; both conversion factories set them to the same values as these
     * initialisers, and toJson and fromJson carry them unchanged.
     */
    public int storageVersion = 2;
    public int fileVersion = 0;
    public int fileType = 0;
    public int rfu0 = 0;
    public int rfu1 = 0;
    public int rfu2 = 0;
    public int rfu3 = 0;
    /**
     * Starts as unknown; toSdkState refuses to convert a file still in this state.
     */
    public FileState fileStatus = FileState.unknown;
    /**
     * fromWalletApplication and fromSdkFile set only one of fileId and fileDefinitionId, while
     * fromJson restores whichever is present, preferring fileId.
     */
    public FileName fileId = null;
    public FileDefinitionId fileDefinitionId = null;
    public long metadataVersion = 0;
    /**
     * Each entry is keyed by a PropertyKind or by a custom name, and updateFrom matches entries by
     * either key when merging.
     */
    public List<PropertyEntry> metaEntries = new ArrayList<>();
    /**
     * Governs whether toJson writes metaEntries and whether updateFrom merges the entries of its
     * argument.
     */
    public boolean hasMetadata = false;
    public PluginType targetPlugin = PluginType.unknown;
    public boolean missingSeData = false;
    public boolean fileValid = false;
    /**
     * Holds the result of the last updateFrom call and is reset at its start.
     */
    public boolean changed = false;

    public boolean pending = false;
    public boolean enabled = false;
    public boolean selected = false;
    /**
     * Set by setSelected and setEnabled when the value actually changes; nothing in this class
     * clears it.
     */
    public boolean dirty = false;
    public boolean deactivationRequested = false;

    /**
     * Copies from rhs every field that differs and returns true if at least one did. Ids are taken
     * only when rhs has them, so a null id in rhs never erases a local one. Metadata is merged
     * rather than replaced: entries absent from rhs are kept, and rhs entries are only considered
     * when rhs.hasMetadata is true.
     */
    public boolean updateFrom(final SdkFile rhs) throws CardParseException
    {
        changed = false;

        /**
         * we assume other will never be null (sanity check has to be
         * done on caller side)
         */

        if (fileStatus != rhs.fileStatus) {
            /**
             * Comparing states
             */
            fileStatus = rhs.fileStatus;
            changed = true;
        }

        // equals is called on the rhs id, so a null local id always counts as a difference and is
        // filled in.
        if (rhs.fileId != null) {
            /**
             * Comparing the Ids
             */
            if (!(rhs.fileId.equals(fileId))) {
                fileId = rhs.fileId;
                changed = true;
            }
        }
        if (rhs.fileDefinitionId != null) {
            /**
             * Comparing file definition ids
             */
            if (!(rhs.fileDefinitionId.equals(fileDefinitionId))) {
                fileDefinitionId = rhs.fileDefinitionId;
                changed = true;
            }
        }

        if (metadataVersion != rhs.metadataVersion) {
            /**
             * set metadata version
             */
            metadataVersion = rhs.metadataVersion;
            changed = true;
        }

        /**
         * New Metadata available for us?
         */
        if (rhs.metaEntries != null && rhs.hasMetadata) {
            /**
             * set metadata; entries that are missing in the new metadata are kept
             */
            for (final PropertyEntry pr : rhs.metaEntries) {
                // Entries with an unknown value type carry nothing usable and are skipped, so they
                // neither add nor drop a local entry.
                if (pr.value.valueType == MetaValueType.unknownValue) {
                    continue;
                }

                /**
                 * step 1: get the current parameter
                 */
                PropertyEntry current = null;
                for (final PropertyEntry c : metaEntries) {
                    // Kinds are compared only when both sides have a kind, and names only when
                    // both have a name; the first match in list order wins, and only that one
                    // entry is later removed.
                    if ((c.hasKind && pr.hasKind && c.kind.equals(pr.kind)) || (c.hasName && pr.hasName && c.name.equals(pr.name))) {
                        /**
                         * found our parameter
                         */
                        current = c;
                        break;
                    }
                }

                /**
                 * step 2, add or replace
                 */
                if (pr.value.valueType == MetaValueType.emptyValue) {
                    /**
                     * if the new value is just empty, then drop the parameter
                     */
                    if (current != null) {
                        // An empty value acts as a delete marker; if no local entry matches,
                        // nothing is removed and changed is left as it was.
                        metaEntries.remove(current);
                        changed = true;
                    }
                } else {
                    /**
                     * add or replace
                     */
                    if (current != null) {
                        // Replacing removes the old entry and appends the new one, so a replaced
                        // entry moves to the end of the list, and changed is set even when the new
                        // value equals the old.
                        metaEntries.remove(current);
                    }

                    metaEntries.add(pr);
                    // hasMetadata becomes true as soon as any entry is added, even if this file
                    // had none before.
                    hasMetadata = true;
                    changed = true;
                }
            }
        }

        /**
         * New plugin?
         */
        if (targetPlugin != rhs.targetPlugin) {
            /**
             * set plugin
             */
            targetPlugin = rhs.targetPlugin;
            changed = true;
        }

        return changed;
    }

    /**
     * Calling this with the current value is a no-op, so only a real flip raises dirty.
     */
    public void setSelected(final boolean sel)
    {
        if (sel == selected) {
            return;
        }
        selected = sel;
        dirty = true;
    }

    /**
     * Follows the same pattern as setSelected: dirty is raised only when the enabled flag actually
     * flips.
     */
    public void setEnabled(final boolean ena)
    {
        if (ena == enabled) {
            return;
        }
        enabled = ena;
        dirty = true;
    }

    /**
     * Identity is defined only by fileId and fileDefinitionId, each compared null-safely; status,
     * metadata and flags are ignored, so two snapshots of the same file in different states
     * compare equal.
     */
    @Override
    public boolean equals(final Object o)
    {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            final SdkFile rhs = (SdkFile) o;
            if ((this.fileId != null) ? !this.fileId.equals(rhs.fileId) : (rhs.fileId != null)) {
                return false;
            }
            return (this.fileDefinitionId != null) ? this.fileDefinitionId.equals(rhs.fileDefinitionId) : (rhs.fileDefinitionId == null);
        }
        return false;
    }

    /**
     * Combines the same two ids as equals, starting from 419 with multiplier 31, so equal objects
     * hash alike. Because updateFrom can replace either id, the hash of an instance already stored
     * in a hash-based collection can change.
     */
    @Override
    public int hashCode()
    {
        int result = 419;
        result = (31 * result) + ((fileId != null) ? fileId.hashCode() : 0);
        result = (31 * result) + ((fileDefinitionId != null) ? fileDefinitionId.hashCode() : 0);
        return result;
    }

    /**
     * Takes the project from fileId when present, otherwise from fileDefinitionId; the caller must
     * ensure one of the two is set, since the fallback is dereferenced without a check.
     */
    public long getProjectId()
    {
        return (this.fileId != null) ? this.fileId.projectId : this.fileDefinitionId.projectId;
    }

    /**
     * Returns the digest of whichever id is used, with the same fileId-first preference and
     * precondition as getProjectId.
     */
    public String getName()
    {
        return (this.fileId != null) ? this.fileId.digest : this.fileDefinitionId.digest;
    }

    @Override
    public String toString()
    {
        // Falls back to "Unknown" when neither id is set, so unlike getName this never
        // dereferences a null id.
        final String id = (this.fileId != null)
                            ? this.fileId.toString()
                            : (this.fileDefinitionId != null)
                                ? this.fileDefinitionId.toString()
                                : "Unknown";

        return "SDK File with id  " + id + " and state " + this.fileStatus;
    }

    /**
     * Builds a file from a wallet application record. Applications with a non-empty parent id are
     * rejected. The wallet app id must split on '#' into exactly three parts. Any exception
     * inside, including each CardParseException thrown here, is caught below and rethrown as a new
     * CardParseException with the message "Can not convert file" and the original as its cause.
     */
    public static SdkFile fromWalletApplication(final WalletApplication walletApplication) throws CardParseException
    {
        try {
            if (walletApplication.getParentId() != null && !walletApplication.getParentId().isEmpty()) {
                final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_CONVERSION_ERROR.getCode(), "Can not convert media definition", null);
                throw new CardParseException(errorInfo);
            }

            final SdkFile sdk = new SdkFile();


            // These repeat the field initialisers, so the produced record has storage version 2
            // and zero type, version and rfu fields.
            sdk.storageVersion = 2;
            sdk.fileVersion = 0;
            sdk.fileType = 0;
            sdk.rfu0 = 0;
            sdk.rfu1 = 0;
            sdk.rfu2 = 0;
            sdk.rfu3 = 0;

            // Maps each listed wallet status to the matching FileState; any other status becomes
            // unknown, which toSdkState later rejects.
            switch (walletApplication.getAppStatus())
            {
            case REMOVE_IN_PROGRESS:
                sdk.fileStatus = FileState.remove_in_progress;
                break;
            case REMOVED:
                sdk.fileStatus = FileState.removed;
                break;
            case REQUEST_REMOVE:
                sdk.fileStatus = FileState.request_remove;
                break;
            case DEPLOYED:
                sdk.fileStatus = FileState.deployed;
                break;
            case DEPLOY_IN_PROGRESS:
                sdk.fileStatus = FileState.deploy_in_progress;
                break;
            case REJECTED:
                sdk.fileStatus = FileState.rejected;
                break;
            case REQUEST_ADD:
                sdk.fileStatus = FileState.request_add;
                break;
            case AVAILABLE:
                sdk.fileStatus = FileState.available;
                break;
            default:
                sdk.fileStatus = FileState.unknown;
                break;
            }

            // Example: "C1#x#42" gives customerId "C1" and projectId 42, and the middle part is
            // not used. String.split drops trailing empty strings, so "C1#x#" yields two parts and
            // is rejected.
            final String walletAppId[] = walletApplication.getWalletAppId().split("#");
            if (walletAppId.length != 3) {
                final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_CONVERSION_ERROR.getCode(), "Customer app id and not found", null);
                throw new CardParseException(errorInfo);
            }

            final String customerId = walletAppId[0];
            final int qualifier = walletApplication.getQualifier();

            // A non-numeric third part makes parseLong throw NumberFormatException, which ends up
            // as the wrapped conversion error.
            final long projectId = Long.parseLong(walletAppId[2]);
            // Only deployed applications get a concrete FileName; every other status is
            // represented by a definition id built from the project and the customer id string.
            if (sdk.fileStatus == FileState.deployed) {
                // The 12-byte identifier holds up to 8 bytes of the customer id in the platform
                // default charset, zero padded, followed by the first 4 bytes of the qualifier's
                // encoding. For example, customer id "AB" fills bytes 0-1 and leaves 2-7 zero.
                // Longer ids are cut at 8 bytes, so two customer ids sharing their first 8 bytes
                // give the same identifier for the same qualifier.
                final byte[] fileIdentifier = new byte[12];
                Arrays.fill(fileIdentifier, (byte)0);
                /**
                 * and write the digest, customer string and qualifier
                 */
                final byte[] digestBytes = customerId.getBytes(Charset.defaultCharset());
                final byte[] qualifierBytes = ErrorFactory.intToBytes(qualifier);
                System.arraycopy(digestBytes, 0, fileIdentifier, 0, digestBytes.length < 8 ? digestBytes.length : 8);
                System.arraycopy(qualifierBytes, 0, fileIdentifier, 8, 4);
                sdk.fileId = new FileName(projectId, fileIdentifier);
            } else {
                sdk.fileDefinitionId = new FileDefinitionId(projectId, customerId);
            }

            // metadata
            sdk.metadataVersion = Integer.parseInt(walletApplication.getMetadataVersion());

            // display name
            WalletMetadata metaData = walletApplication.getMetadata();
            // Missing name, icon and description become empty strings rather than being left out,
            // so these three entries are always present.
            final String name = (metaData.getName() != null) ? metaData.getName() : "";
            final PropertyValue pv1 = new PropertyValue(name, MetaValueType.stringValue);
            final PropertyEntry pe1 = new PropertyEntry(PropertyKind.displayName, pv1);
            sdk.metaEntries.add(pe1);

            // Icon
            final String icon = (metaData.getIcon() != null) ? metaData.getIcon() : "";
            // The icon is typed as base64, so toJson writes it under base64BinaryValue rather than
            // stringValue.
            final PropertyValue pv2 = new PropertyValue(icon, MetaValueType.base64Value);
            final PropertyEntry pe2 = new PropertyEntry(PropertyKind.icon, pv2);
            sdk.metaEntries.add(pe2);

            // descr
            final String descr = (metaData.getDescription() != null) ? metaData.getDescription() : "";
            final PropertyValue pv3 = new PropertyValue(descr, MetaValueType.stringValue);
            final PropertyEntry pe3 = new PropertyEntry(PropertyKind.description, pv3);
            sdk.metaEntries.add(pe3);

            /**
             * if got properties, then set them
             */
            sdk.hasMetadata = true;

            // VCP property
            final PropertyValue enabledVcp = new PropertyValue(0, MetaValueType.longValue);
            // Fixed defaults follow, each as a long-typed value regardless of the application
            // record: vcp off (0), BLE on (1) and HCE off (0).
            final PropertyEntry vcPropertyEntry = new PropertyEntry(PropertyKind.vcp, enabledVcp);
            sdk.metaEntries.add(vcPropertyEntry);

            // Add BLE property, always on
            final PropertyValue bleEnabled = new PropertyValue(1, MetaValueType.longValue);
            final PropertyEntry bleProperty = new PropertyEntry(PropertyKind.rfInterfaceBleEnabled, bleEnabled);
            sdk.metaEntries.add(bleProperty);

            final PropertyValue hceEnabled = new PropertyValue(0, MetaValueType.longValue);
            final PropertyEntry hceProperty = new PropertyEntry(PropertyKind.rfInterfaceHceEnabled, hceEnabled);
            sdk.metaEntries.add(hceProperty);


            // Add custom parameters
            Map<String, Object> customParams = walletApplication.getMetadata().getCustomParameters();
            // A null map is treated as empty, so the loop below needs no null check.
            if (customParams == null) {
                customParams = new HashMap<>();
            }
            if (!customParams.isEmpty()) {
                for (final Map.Entry<String, Object> cp : customParams.entrySet()) {
                    try {    // cast param can get an exception
                        PropertyValue pvcp = null;
                        final Object cpValue = cp.getValue();

                        // Only Integer and String values are converted; any other type, such as
                        // Long or a nested object, leaves pvcp null and the parameter is skipped.
                        if (cpValue instanceof Integer) {
                            pvcp = new PropertyValue(((Integer) cpValue).intValue(), MetaValueType.longValue);
                        } else if (cpValue instanceof String) {
                            pvcp = new PropertyValue((String) cpValue, MetaValueType.stringValue);
                        }
                        if (pvcp == null) {
                            continue;
                        }
                        // Each converted parameter is appended under its map key after the fixed
                        // entries; an exception for one parameter skips only that parameter.
                        final PropertyEntry propertyEntry = new PropertyEntry(cp.getKey(), pvcp);
                        sdk.metaEntries.add(propertyEntry);
                    } catch (final Exception ex) {
                        continue;
                    }
                }
            }

            // Wallet applications always target PL1, and the result is marked valid with no
            // missing SE data.
            sdk.targetPlugin = PluginType.PL1;
            sdk.missingSeData = false;
            sdk.fileValid = true;

            return sdk;
        } catch (final Exception e) {
            final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_CONVERSION_ERROR.getCode(), "Can not convert file", e);
            throw new CardParseException(errorInfo);
        }
    }

    /**
     * Converts a ServerFile into an SdkFile. The id comes from info.appKey when present, otherwise
     * from info.fileDefinition, and a record with neither is rejected. Every exception, including
     * the one raised here, is rethrown as a CardParseException with FILE_INVALID and the original
     * as its cause.
     */
    public static SdkFile fromSdkFile(final ServerFile serverFile ) throws CardParseException
    {
        try {
            final SdkFile sdk = new SdkFile();

            /**
             * convert the sdk file
             */
            sdk.storageVersion = 2;
            sdk.fileVersion = 0;
            sdk.fileType = 0;
            sdk.rfu0 = 0;
            sdk.rfu1 = 0;
            sdk.rfu2 = 0;
            sdk.rfu3 = 0;

            final FileInfo info = serverFile.info;

            /**
             * set the state
             */
            switch (info.status) {
            case removeInProgress:
                sdk.fileStatus = FileState.remove_in_progress;
                break;
            case removed:
                sdk.fileStatus = FileState.removed;
                break;
            case requestRemove:
                sdk.fileStatus = FileState.request_remove;
                break;
            case deployed:
                sdk.fileStatus = FileState.deployed;
                break;
            case deployInProgress:
                sdk.fileStatus = FileState.deploy_in_progress;
                break;
            case rejected:
                sdk.fileStatus = FileState.rejected;
                break;
            case requestAdd:
                sdk.fileStatus = FileState.request_add;
                break;
            case available:
                sdk.fileStatus = FileState.available;
                break;
            default:
                sdk.fileStatus = FileState.unknown;
                break;
            }

            /**
             * set the id
             */
            if (info.appKey != null) {
                // An app key wins over a file definition when both are present, so at most one id
                // is set.
                sdk.fileId = new FileName(info.appKey.projectId, info.appKey.getFileId());
            } else if (info.fileDefinition != null) {
                sdk.fileDefinitionId = new FileDefinitionId(info.fileDefinition.projectId, info.fileDefinition.fileDefinitionName);
            } else {
                final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_INVALID.getCode(), "File Identifier and File Definition Identifier not set", null);
                throw new CardParseException(errorInfo);
            }

            sdk.metadataVersion = info.metadataVersion;

            // A null properties list leaves metadata at its defaults; a non-null list with
            // hasProperties false explicitly resets it to empty.
            if (serverFile.properties != null) {
                if (serverFile.hasProperties) {
                    /**
                     * set metadata
                     */
                    sdk.hasMetadata = true;
                    for (final PropertyRecord t : serverFile.properties) {
                        final PropertyEntry pr = PropertyEntry.fromRecord(t);
                        // Only records that resolve to exactly one of name or kind are kept;
                        // entries with both keys or neither are dropped.
                        if (pr.hasName ^ pr.hasKind) {
                            sdk.metaEntries.add(PropertyEntry.fromRecord(t));
                        }
                    }
                } else {
                    /**
                     * reset metadata
                     */
                    sdk.hasMetadata = false;
                    sdk.metaEntries.clear();
                }
            }

            /**
             * set the target plugin
             */
            switch (serverFile.plugin) {
            // Only plugin default0 is recognised and maps to PL1; every other value yields
            // unknown.
            case default0:
                sdk.targetPlugin = PluginType.PL1;
                break;
            default:
                sdk.targetPlugin = PluginType.unknown;
                break;
            }

            sdk.missingSeData = false;
            sdk.fileValid = true;

            return sdk;
        } catch (final Exception e) {
            final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_INVALID.getCode(), "File not valid", e);
            throw new CardParseException(errorInfo);
        }
    }


    /**
     * Builds the FileInfo status record from a local file. Status, one id, metadata version and
     * missingSeData are copied, but metadata entries are not. An unknown status or a file with no
     * id is refused, and because the whole body is wrapped, those FILE_INVALID errors reach the
     * caller nested as the cause of a GENERAL_ERROR CardParseException.
     */
    public static FileInfo toSdkState(final SdkFile file) throws CardParseException
    {
        try {
            /**
             * convert local to sdk
             */
            final FileInfo state = new FileInfo();

            // States not listed in the switch keep this default, while unknown throws instead.
            FileStatus s = FileStatus.available;
            switch (file.fileStatus) {
            case unknown:
                final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_INVALID.getCode(), "File state is unknown", null);
                throw new CardParseException(errorInfo);
            case available:
                s = FileStatus.available;
                break;
            case deploy_in_progress:
                s = FileStatus.deployInProgress;
                break;
            case remove_in_progress:
                s = FileStatus.removeInProgress;
                break;
            case request_remove:
                s = FileStatus.requestRemove;
                break;
            case deployed:
                s = FileStatus.deployed;
                break;
            case rejected:
                s = FileStatus.rejected;
                break;
            case removed:
                s = FileStatus.removed;
                break;
            case request_add:
                s = FileStatus.requestAdd;
                break;
            }

            state.status = s;

            /**
             * Append id
             */

            if (file.fileId != null) {
                // fileId takes priority, so a file carrying both ids reports only the app key.
                state.appKey = new AppKey(file.fileId.projectId, file.fileId.getFileId());
            } else if (file.fileDefinitionId != null) {
                state.fileDefinition = new FileDefinition(file.fileDefinitionId.projectId, file.fileDefinitionId.fileDefinitionName);
            } else {
                final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_INVALID.getCode(), "File state is unknown", null);
                throw new CardParseException(errorInfo);
            }
            state.metadataVersion = file.metadataVersion;
            state.missingSeData = file.missingSeData;

            return state;
        } catch (final Exception e) {
            final ErrorInfo errorInfo = ErrorFactory.createError(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.GENERAL_ERROR.getCode(), "Error", e);
            throw new CardParseException(errorInfo);
        }
    }

    /**
     * Serialises every persisted field into a JSONObject that fromJson reads back. Both ids are
     * written when both are set. fileStatus and targetPlugin are put as enum values, and fromJson
     * expects their names as strings.
     */
    public static JSONObject toJson(final SdkFile entry) throws JSONException
    {
        final JSONObject ret = new JSONObject();

        // --> Storage version
        ret.put("storageVersion", entry.storageVersion);

        // --> File type
        ret.put("fileType", entry.fileType);

        // --> File Version
        ret.put("fileVersion", entry.fileVersion);

        // RFU
        ret.put("RFU0", entry.rfu0);
        ret.put("RFU1", entry.rfu1);
        ret.put("RFU2", entry.rfu2);
        ret.put("RFU3", entry.rfu3);

        // --> File Status
        ret.put("fileStatus", entry.fileStatus);    // FileState.(state)

        // --> FileName
        if (entry.fileId != null) {
            // fromJson expects this nested object to hold projectId and a fileId string that
            // ErrorFactory.stringToBytes can decode.
            final JSONObject fileIdentifier = FileName.toJson(entry.fileId);
            ret.put("fileId", fileIdentifier);
        }

        if (entry.fileDefinitionId != null) {
            final JSONObject fileDefinitionIdentifier = new JSONObject();
            fileDefinitionIdentifier.put("projectId", entry.fileDefinitionId.projectId);
            fileDefinitionIdentifier.put("fileDefinitionName", entry.fileDefinitionId.fileDefinitionName);
            ret.put("fileDefinitionId", fileDefinitionIdentifier);
        }

        // --> MetaData Version
        ret.put("metadataVersion", entry.metadataVersion);

        // --> MetaEntries
        final JSONObject metaData = new JSONObject();
        // The metadata block is written only when there are entries and hasMetadata is true;
        // otherwise no metadata key appears and fromJson restores an empty list.
        if (!entry.metaEntries.isEmpty()) {

            JSONArray metaEntries = null;

            if (entry.hasMetadata) {
                metaEntries = new JSONArray();

                for (final PropertyEntry pr : entry.metaEntries) {
                    final JSONObject pre = new JSONObject();

                    // An entry without a value is written with only its key.
                    if (pr.value != null) {
                        final JSONObject prv = new JSONObject();

                        // emptyValue has no case, so it produces an empty value object, which
                        // fromJson reads back as emptyValue; unknownValue aborts serialisation
                        // with a JSONException.
                        switch (pr.value.valueType) {
                        case stringValue:
                            prv.put("stringValue", pr.value.stringValue);
                            break;
                        case longValue:
                            prv.put("longValue", pr.value.longValue);
                            break;
                        case base64Value:
                            prv.put("base64BinaryValue", pr.value.base64Value);
                            break;
                        case unknownValue:
                            throw new JSONException("Unknown meta value type");
                        }

                        pre.put("value", prv);
                    }
                    // set kind or name
                    if (pr.hasKind) {
                        // A kind takes precedence over a name, so an entry carrying both is stored
                        // under systemParamName only.
                        pre.put("systemParamName", pr.kind);
                    } else if (pr.hasName) {
                        pre.put("customParamName", pr.name);
                    }
                    metaEntries.put(pre);
                }
                // has Metadata
                ret.put("metadata", metaData);
            }
            // has meta entries
            metaData.put("meta", metaEntries);
        }
        // --> target plugin
        ret.put("targetPlugin", entry.targetPlugin);    // PluginType.(plugin)

        // --> Missing SE data
        ret.put("missingSeData", entry.missingSeData);


        // --> File valid
        ret.put("fileValid", entry.fileValid);

        return ret;
    }

    /**
     * Rebuilds an SdkFile from the form written by toJson. Every scalar field is required, so a
     * missing key makes the org.json getters throw JSONException. Enum names that do not match a
     * constant make valueOf throw IllegalArgumentException, which is not converted.
     */
    public static SdkFile fromJson(final JSONObject jsonObject) throws JSONException
    {
        final SdkFile entry = new SdkFile();

        // --> Storage version
        entry.storageVersion = jsonObject.getInt("storageVersion");

        // --> FileStatus
        entry.fileStatus = FileState.valueOf(jsonObject.getString("fileStatus"));     // fileState.(state)

        // --> FileType
        entry.fileType = jsonObject.getInt("fileType");
        // --> File Version
        entry.fileVersion = jsonObject.getInt("fileVersion");

        // RFU
        entry.rfu0 = jsonObject.getInt("RFU0");
        entry.rfu1 = jsonObject.getInt("RFU1");
        entry.rfu2 = jsonObject.getInt("RFU2");
        entry.rfu3 = jsonObject.getInt("RFU3");


        // --> File Identifier
        if (jsonObject.has("fileId")) {
            // fileId is preferred over fileDefinitionId when both keys exist, so only one id is
            // restored; a CodecException from decoding becomes a JSONException carrying the
            // error's text.
            final JSONObject fileIdentifier = jsonObject.getJSONObject("fileId");
            try {
                final long projectId = fileIdentifier.getLong("projectId");
                final byte[] fileId = ErrorFactory.stringToBytes(fileIdentifier.getString("fileId"));
                entry.fileId = new FileName(projectId, fileId);
            } catch (final CodecException ce) {
                throw new JSONException(ce.getError().toString());
            }
        } else if (jsonObject.has("fileDefinitionId")) {
            final JSONObject fileDefinitionIdentifier = jsonObject.getJSONObject("fileDefinitionId");
            final long projectId = fileDefinitionIdentifier.getLong("projectId");
            final String name = fileDefinitionIdentifier.getString("fileDefinitionName");

            entry.fileDefinitionId = new FileDefinitionId(projectId, name);
        } else {
            throw new JSONException("No FileIdentifier or FileDefinitioIdentifier found");
        }

        // --> Metadataversion
        entry.metadataVersion = jsonObject.getInt("metadataVersion");

        // --> Metadata
        if (jsonObject.has("metadata")) {
            // When the metadata key is present, its meta array is required, and hasMetadata
            // becomes true only if that array has at least one element.
            final JSONObject metaData = jsonObject.getJSONObject("metadata");
            final JSONArray metaEntries = metaData.getJSONArray("meta");

            for (int i = 0; i < metaEntries.length(); i++) {
                entry.hasMetadata = true;
                final JSONObject metaEntry = metaEntries.getJSONObject(i);
                // Both key flags start false, so an entry with neither parameter name is still
                // added, just without a key.
                final PropertyEntry pe = new PropertyEntry();
                pe.hasKind = false;
                pe.hasName = false;

                // value
                if (metaEntry.has("value")) {
                    final JSONObject value = metaEntry.getJSONObject("value");
                    final PropertyValue pv = new PropertyValue();
                    // The value keys are checked in a fixed order, so only the first one found
                    // among stringValue, longValue and base64BinaryValue is used. A value object
                    // with none of them becomes emptyValue, which updateFrom treats as a delete
                    // marker.
                    pv.valueType = MetaValueType.unknownValue;
                    if (value.has("stringValue")) {
                        pv.stringValue = value.getString("stringValue");
                        pv.valueType = MetaValueType.stringValue;
                    } else if (value.has("longValue")) {
                        pv.longValue = value.getLong("longValue");
                        pv.valueType = MetaValueType.longValue;
                    } else if (value.has("base64BinaryValue")) {
                        pv.base64Value = value.getString("base64BinaryValue");
                        pv.valueType = MetaValueType.base64Value;
                    } else {
                        pv.valueType = MetaValueType.emptyValue;
                    }
                    pe.value = pv;
                }

                // kind or name
                if (metaEntry.has("systemParamName")) {
                    // A system name must match a PropertyKind constant exactly, and it wins over a
                    // custom name if both keys exist.
                    pe.kind = PropertyKind.valueOf(metaEntry.getString("systemParamName"));
                    pe.hasKind = true;
                } else if (metaEntry.has("customParamName")) {
                    pe.name = metaEntry.getString("customParamName");
                    pe.hasName = true;
                }
                entry.metaEntries.add(pe);
            }
        }
        // --> Target plugin
        entry.targetPlugin = PluginType.valueOf(jsonObject.getString("targetPlugin"));

        // --> missing SE Data
        entry.missingSeData = jsonObject.getBoolean("missingSeData");

        // --> is file valid
        entry.fileValid = jsonObject.getBoolean("fileValid");

        return entry;
    }
}

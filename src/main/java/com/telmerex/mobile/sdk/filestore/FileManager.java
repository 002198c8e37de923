package com.telmerex.mobile.sdk.filestore;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.core.CoreException;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.ErrorFactory;
import com.telmerex.mobile.sdk.device.FileDefaultType;
import com.telmerex.mobile.sdk.file.CardParseException;
import com.telmerex.mobile.sdk.file.FileDefinitionId;
import com.telmerex.mobile.sdk.file.FileName;
import com.telmerex.mobile.sdk.file.FileState;
import com.telmerex.mobile.sdk.file.PluginType;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.model.ServerFile;
import com.telmerex.mobile.sdk.model.FileInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The <b>FileManager</b> performs <i>file</i> creation, update and deletion operations
 * and maintains a list of files according to their state and properties.
 */
public class FileManager {

    /**
     * Managed files. Lookups use indexOf and contains, so they depend on SdkFile.equals. The
     * stored entries are the live instances that the other methods change in place.
     */
    public ArrayList<SdkFile> files;

    public CoreManager storage;

    /**
     * Constructor of <b>FileManager</b>.
     *
     * @param svc Instance of {@link CoreManager} for central communications
     */
    public FileManager(CoreManager svc) {
        this.storage = svc;
        this.files = new ArrayList<SdkFile>();
    }

    /**
     * Clears the pending flag of a managed file and stores the change.
     *
     * @param sdkFile File to conduct operation on. Has to contain
     *                reasonable values. The <i>file</i> does not have to
     *                be managed by this manager.
     * @param enabled If true, the state of the file is not checked
     * @throws FileStoreException file not found in file store or wrong state
     */
    public void setEnabled(SdkFile sdkFile, boolean enabled) throws FileStoreException {
        try {
            if (!enabled) {
                this.checkState(sdkFile);
            }

            // The argument only has to be equal to a managed file. All changes go to the managed
            // instance that findFile returns.
            SdkFile internalFile = this.findFile(sdkFile);

            // clear the pending flag and mark the file for storing
            if (internalFile.pending) {
                internalFile.pending = false;
                internalFile.dirty = true;
            }
            // update file status
            this.flushChanges();
            if (this.storage.hasActivationListener()) {
                // The listener receives the managed instance, not the argument.
                this.storage.notifyActivationChanged(internalFile);
            }
        } catch (CoreException e) {
            // Only CoreException is rewrapped here. FileStoreException from checkState or findFile
            // passes through unchanged.
            throw new FileStoreException(e.getError());
        }
    }

    /**
     * Enables a file in the SdkFile storage.
     *
     * @param file
     * @throws FileStoreException file not found in file store or wrong state
     */
    public void enableFile(SdkFile file) throws FileStoreException {
        try {
            // Unlike setEnabled, this path always requires a deployed or request_remove state.
            this.checkState(file);
            SdkFile internalFile = this.findFile(file);

            // if the file is not pending it is marked as pending
            if (true != internalFile.pending) {
                internalFile.pending = true;
                internalFile.dirty = true;
            }

            // update file status
            this.flushChanges();
            if (this.storage.hasActivationListener()) {
                this.storage.notifyActivationChanged(internalFile);
            }
        } catch (CoreException e) {
            throw new FileStoreException(e.getError());
        }
    }

    /**
     * Request secure element data update for provided file from file store
     *
     * @param file Identifier for file request update for
     * @throws FileStoreException
     */
    public void markModified(SdkFile file) throws FileStoreException {

        try {
            SdkFile internalFile = this.findFile(file);
            internalFile.missingSeData = true;
            // Saved directly through saveFile, without using the dirty flag and flushChanges.
            this.storage.saveFile(internalFile);
        } catch (CoreException e) {
            throw new FileStoreException(e.getError());
        }
    }

    /**
     * Finds a file within the SDK file store.
     *
     * @param produce Utility object reflecting the file to be found in the file store
     * @return Matching object in file store (identical reference, not a clone)
     * @throws FileStoreException error while querying the file store
     */
    public final SdkFile findFile(SdkFile produce) throws FileStoreException {
        ErrorInfo.ErrorCategory cat = ErrorInfo.ErrorCategory.CORE_ERROR;

        try {
            // Matching is by equals, not identity. A result of -1 becomes FILE_NOT_FOUND instead
            // of an exception from get.
            int index = files.indexOf(produce);

            if (index == -1) {
                throw new FileStoreException(ErrorFactory.create(cat, ErrorCode.FILE_NOT_FOUND.getCode(), "File not found " + produce, null));
            }

            return files.get(index);
        } catch (java.lang.IndexOutOfBoundsException x) {
            // an error occurred
            throw new FileStoreException(ErrorFactory.create(cat, ErrorCode.GENERAL_ERROR.getCode(), "Error", x));
        }
    }

    /**
     * Checks for file properties being in a state necessary for further action.
     *
     * @param sdkFile The file to check
     * @throws FileStoreException if file is in an inappropriate state
     */
    public final void checkState(SdkFile sdkFile) throws FileStoreException {

        // Only deployed and request_remove pass. The status read is the argument's own, not the
        // managed copy's.
        if ((sdkFile.fileStatus != FileState.deployed) && (sdkFile.fileStatus != FileState.request_remove)) {

            ErrorCode errCode = ErrorCode.WRONG_FILE_STATE;
            String errMessage = "Wrong state " + sdkFile.fileStatus;
            throw new FileStoreException(ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, errCode.getCode(), errMessage,
                    null));
        }
    }

    /**
     * Stores changes of all files in the central SdkFile storage, if necessary.
     *
     * @throws FileStoreException
     */
    public final void flushChanges() throws FileStoreException {
        for (SdkFile other : files) {
            boolean store = false;

            if (other.dirty) {
                // The flag is cleared before updateFile runs. A file whose update throws is
                // marked dirty again and the error is passed on.
                other.dirty = false;
                store = true;
            }

            if (store) {
                try {
                    this.storage.updateFile(other);
                } catch (CoreException e) {
                    other.dirty = true;
                    throw new FileStoreException(e.getError());
                }
            }
        }
    }

    /**
     * Get list containing status information of all file managed.
     *
     * @return List of file status
     * @throws FileStoreException
     */
    public List<FileInfo> getFileInfos() throws FileStoreException {

        ArrayList<FileInfo> sdkFiles = new ArrayList<FileInfo>(this.files.size());

        try {
            // The result follows the order of files. One CardParseException discards the whole
            // list.
            for (SdkFile other : files) {
                sdkFiles.add(SdkFile.toSdkState(other));
            }
        } catch (CardParseException e) {
            throw new FileStoreException(e.getError());
        }

        return sdkFiles;
    }

    /**
     * Determine whether a file should be selected by default.
     *
     * @param file       Reference to the file
     * @param selectType Determines the type of operation
     * @param enable     Determines if selection should be enabled
     * @throws FileStoreException Could not store file
     */
    public void updateSelection(SdkFile file, FileDefaultType selectType, boolean enable) throws FileStoreException {

        SdkFile selFile = null;

        this.checkState(file);

        // Enabling does not look the file up. If it is not managed, nothing is set on it, but the
        // other files are still cleared.
        if (enable) {
            for (SdkFile other : this.files) {
                // if this is the file to change
                if (other.equals(file)) {
                    // set state
                    switch (selectType) {
                        case GLOBAL_DEFAULT:
                            other.setSelected(true);
                            break;

                        case PROJECT_DEFAULT:
                            other.setEnabled(true);
                            break;
                    }
                }
                // all other files
                else {
                    // ENABLE is exclusive across all managed files. SELECT is exclusive only among
                    // files with the same project id.
                    switch (selectType) {
                        case PROJECT_DEFAULT:
                            if (other.enabled) {
                                other.setEnabled(false);
                            }
                            break;
                        case GLOBAL_DEFAULT:
                            // any other file with the same project id
                            if (other.getProjectId() == file.getProjectId()) {
                                other.setSelected(false);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // find internal file for this file
            selFile = this.findFile(file);

            // set state
            switch (selectType) {
                case GLOBAL_DEFAULT:
                    selFile.setSelected(false);
                    break;
                case PROJECT_DEFAULT:
                    selFile.setEnabled(false);
                    break;
            }

        }

        // Writes every file left dirty by the steps above, not just the one passed in.
        this.flushChanges();
    }

    /**
     * Adds a file to the SDK file storage or updates the stored one.
     *
     * @param original The file to add
     * @throws FileStoreException
     */
    public void addFile(ServerFile original) throws FileStoreException {
        try {
            SdkFile produce = SdkFile.fromSdkFile(original);
            boolean flag = false;
            SdkFile file;

            // Only PL1 targets are accepted. The check runs before anything is saved or added.
            if (produce.targetPlugin != PluginType.PL1) {
                throw new FileStoreException(
                        ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.WRONG_PARAMETER.getCode(),
                                "Invalid Target Plugin " + produce.targetPlugin, null));
            }

            // A new file is saved before it joins the list, so a failing saveFile leaves the list
            // unchanged.
            if (!this.files.contains(produce)) {
                this.storage.saveFile(produce);
                this.files.add(produce);
                file = produce;
            } else {
                flag = true;
                file = this.findFile(produce);
            }

            // An existing entry takes the incoming values through updateFrom. A new entry is
            // always flagged changed, so it is saved again and reported below.
            if (flag) {
                file.updateFrom(produce);
            } else {
                file.changed = true;
            }

            switch (file.fileStatus) {
                case deployed:
                    if (file.missingSeData) {
                        file.missingSeData = false;
                    }
                    break;
                case request_add:
                    // The add request is handed to storage first. Activation follows only for
                    // pending files.
                    this.storage.handleAddRequest(file);

                    if (file.pending) {
                        // update the status of file
                        this.storage.setFileActive(file, true);
                    }
                    break;
                case removed:
                    // A pending file is activated before it is deleted from storage and dropped
                    // from the list.
                    if (file.pending) {
                        // enable file
                        this.storage.setFileActive(file, true);
                    }
                    this.storage.deleteFile(file);
                    // produce is equal to the managed entry, so its index finds the managed entry.
                    int index = this.files.indexOf(produce);
                    this.files.remove(index);
                    break;
            }

            // Removed files are not saved again after deletion, but they are still reported as
            // changed below.
            if (file.fileStatus != FileState.removed && file.changed) {
                this.storage.saveFile(file);
            }

            if (file.changed) {
                this.storage.notifyFileChanged(file);
            }

        } catch (CardParseException | CoreException e) {
            throw new FileStoreException(e.getError());
        }
    }


    /**
     * Tries to find a file in storage by checking for matching
     * project identifier and file definition identifier.
     *
     * @param definitionId
     * @return File on success
     * @throws FileStoreException Any error occurred
     */
    public SdkFile findByDefinition(FileDefinitionId definitionId) throws FileStoreException {

        for (SdkFile file : this.files) {
            FileDefinitionId other = file.fileDefinitionId;

            // Files without a definition id are skipped. The first file matching both project id
            // and definition name wins.
            if (other == null) {
                continue;
            }

            if ((definitionId.projectId == other.projectId)
                    && (definitionId.fileDefinitionName.equals(other.fileDefinitionName))) {
                return file;
            }
        }

        throw new FileStoreException(
                ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_NOT_FOUND.getCode(),
                        "File for file definition identifier " + definitionId + " not found.", null));
    }

    /**
     * Try to find a file by name within SDK file storage.
     *
     * @param fileName Name of the file to search
     * @return File on success
     * @throws FileStoreException Any error occurred
     */
    public SdkFile findByName(FileName fileName) throws FileStoreException {

        for (SdkFile file : this.files) {

            FileName name = file.fileId;

            if (name == null) {
                continue;
            }

            // File ids are compared by content with Arrays.equals. Files without a file name are
            // skipped.
            if ((fileName.projectId == name.projectId) && (Arrays.equals(fileName.getFileId(), name.getFileId()))) {
                return file;
            }
        }

        throw new FileStoreException(
                ErrorFactory.create(ErrorInfo.ErrorCategory.CORE_ERROR, ErrorCode.FILE_NOT_FOUND.getCode(),
                        "File for file name " + fileName + " not found.", null));
    }

    /**
     * Try to find a file in SDK file storage by using a file application key.
     *
     * @param fileNameQuery Application key of the file
     * @return File on success
     * @throws FileStoreException Any error occurred
     */
    public SdkFile findByFileNameQuery(AppKey fileNameQuery) throws FileStoreException {
        ErrorInfo.ErrorCategory cat = ErrorInfo.ErrorCategory.CORE_ERROR;
        ErrorCode code = ErrorCode.FILE_NOT_FOUND;

        for (SdkFile file : this.files) {
            // Files without a file id are skipped, as in findByName.
            boolean flag = file.fileId != null;

            if (!flag) {
                continue;
            }

            if (!flag || file.fileId == null) {
                throw new FileStoreException(ErrorFactory.create(cat, code.getCode(), "File not found", null));
            }

            if ((fileNameQuery.projectId == file.fileId.projectId) && (Arrays.equals(fileNameQuery.getFileId(),
                    file.fileId.getFileId()))) {
                return file;
            }
        }

        throw new FileStoreException(
                ErrorFactory.create(cat, code.getCode(), "File for filename " + fileNameQuery + " not found.", null));
    }

}

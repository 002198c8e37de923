/*
 * Converts internal SDK events into public API types and delivers them to registered application
 * listeners on a shared cached thread pool. These events cover file changes, backend request
 * results, reader messages and connects, activation and RF state, and password requests. Each
 * notify method returns at once when its listener list is empty. Otherwise it maps the internal
 * values: ErrorInfo becomes a status through ErrorMapper, SdkFile and SubFile go through
 * NeonFileMapper, and toRfInterface and toLcMessageMode convert the device enums. It then submits
 * one task per listener. Most deliveries are fire-and-forget, so callbacks run concurrently and in
 * no fixed order, while the two reader-connect methods wait for each listener in turn. The reader
 * file and sub-file events look the file up in the CoreManager's current file list before mapping
 * it.
 */
package com.telmerex.mobile.sdk.events;

import com.telmerex.mobile.sdk.device.AddressMode;
import com.telmerex.mobile.sdk.device.LcMessageFormat;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.device.RfStateChange;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.file.SubFile;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkBaseEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkPasswordEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkFileAddressingMode;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonSubFile;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.RfInterfaceState;
import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.filemapping.ErrorMapper;
import com.telmerex.mobile.sdk.filemapping.NeonFileMapper;
import com.telmerex.mobile.sdk.core.CoreManager;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one listener list per event family and one executor shared by all of them, so every
 * callback runs on a pool thread rather than on the thread that called the notify method.
 */
public class EventDispatcher {

    /**
     * Read only by the four reader file and sub-file methods, which call getFiles to find the
     * current entry that equals the SdkFile they were given.
     */
    public CoreManager sdkContext;

    /**
     * File and reader listeners are stored as the base type and narrowed on each call: to V2 if
     * the listener implements it, otherwise to the V1 interface. Sub-file events and the
     * added-LC-message event exist only on V2 and go only to listeners that implement it.
     */
    public LinkedList<TelmerexMobileSdkBaseEventListener> fileListeners;
    /**
     * Each entry must implement the V2 or the V1 reader interface, because the else branch casts
     * to V1 without a check. An entry implementing neither fails with ClassCastException inside
     * its task, where the exception stays in the Future.
     */
    public LinkedList<TelmerexMobileSdkBaseEventListener> readerListeners;
    /**
     * The registration, SDK, synchronize and password lists hold their exact listener types, so
     * their callbacks are invoked without any instanceof narrowing.
     */
    public LinkedList<TelmerexMobileSdkRegistrationEventListener> registrationListeners;
    public LinkedList<TelmerexMobileSdkEventListener> sdkListeners;
    public LinkedList<TelmerexMobileSdkSynchronizeEventListener> synchronizeListeners;
    public LinkedList<TelmerexMobileSdkPasswordEventListener> passwordListeners;

    /**
     * A cached pool creates a thread whenever no idle one is free and reuses idle threads, so each
     * submitted callback can start at once instead of queuing behind a slow listener.
     */
    public ExecutorService executor;

    /**
     * All six lists start empty, so every notify method returns at its empty check until outside
     * code adds listeners to the public fields.
     */
    public EventDispatcher(CoreManager sdkContext)
    {
        this.sdkContext = sdkContext;

        this.fileListeners = new LinkedList<>();
        this.readerListeners = new LinkedList<>();
        this.registrationListeners = new LinkedList<>();
        this.sdkListeners = new LinkedList<>();
        this.synchronizeListeners = new LinkedList<TelmerexMobileSdkSynchronizeEventListener>();
        this.passwordListeners = new LinkedList<TelmerexMobileSdkPasswordEventListener>();

        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Unlike the reader file events, this builds the public file straight from the SdkFile
     * argument without looking it up in the context's file list. Any exception from the mapping or
     * from submission is caught below, and no listener is notified.
     */
    public void notifyBackendFileChanged(final SdkFile sdkFile)
    {
        if (this.fileListeners.isEmpty()) {
            return;
        }

        try {
            // The file is mapped once before the loop, so all listener tasks receive the same
            // TelmerexNeonFile object.
            final TelmerexNeonFile neonFile = NeonFileMapper.buildFile(sdkFile);

            for (final TelmerexMobileSdkBaseEventListener listener : this.fileListeners) {
                // The Future returned by submit is discarded, so an exception thrown by a listener
                // is stored there and never observed. The catch at the end only sees failures from
                // mapping or from submission itself.
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        // V2 is tested first, so a listener that implements both interfaces
                        // receives the V2 callback and never the V1 one.
                        if (listener instanceof TelmerexNeonFileEventListenerV2) {
                            ((TelmerexNeonFileEventListenerV2) listener).backendFileChangedEvent(neonFile);
                        } else {
                            ((TelmerexNeonFileEventListener) listener).backendFileChangedEvent(neonFile);
                        }

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Delivers the outcome of a remove-file request to file listeners. The status is computed
     * before the try block, so an exception from isSuccessful or ErrorMapper reaches the caller
     * instead of being swallowed.
     */
    public void notifyBackendRequestRemoveFileDone(ErrorInfo errorInfo)
    {
        if (this.fileListeners.isEmpty()) {
            return;
        }

        TelmerexMobileSdkError baseError;
        // A successful ErrorInfo gives base OK. A failed one gives REQUEST_REMOVE_FILE_FAILED,
        // which ErrorMapper then combines with the details in errorInfo into one status.
        if (errorInfo.isSuccessful()) {
            baseError = TelmerexMobileSdkError.OK;
        } else {
            baseError = TelmerexMobileSdkError.REQUEST_REMOVE_FILE_FAILED;
        }

        // The status must be final because the anonymous Callable captures it, and every listener
        // receives the same status object.
        final TelmerexMobileSdkStatus status = ErrorMapper.toStatus(baseError, errorInfo);
        try {
            for (final TelmerexMobileSdkBaseEventListener listener : this.fileListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        if (listener instanceof TelmerexNeonFileEventListenerV2) {
                            ((TelmerexNeonFileEventListenerV2) listener).backendRequestRemoveFileDoneEvent(status);
                        } else {
                            ((TelmerexNeonFileEventListener) listener).backendRequestRemoveFileDoneEvent(status);
                        }

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Follows the same success and failure mapping as the remove-file result, with
     * REGISTRATION_FAILED as the failure base.
     */
    public void notifyBackendRegistrationStartDone(ErrorInfo errorInfo)
    {
        if (this.registrationListeners.isEmpty()) {
            return;
        }

        TelmerexMobileSdkError baseError;
        if (errorInfo.isSuccessful()) {
            baseError = TelmerexMobileSdkError.OK;
        } else {
            baseError = TelmerexMobileSdkError.REGISTRATION_FAILED;
        }

        final TelmerexMobileSdkStatus status = ErrorMapper.toStatus(baseError, errorInfo);
        try {
            for (final TelmerexMobileSdkRegistrationEventListener listener : this.registrationListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.backendRegistrationStartDoneEvent(status);
                        return null;
                    }
                });
            }
        } catch (Exception exception) {
            // unexpected error
        }
    }

    /**
     * Uses the same REGISTRATION_FAILED base as the start step, so a listener tells the start
     * result from the finish result only by which callback is invoked.
     */
    public void notifyBackendRegistrationFinishedDone(ErrorInfo errorInfo)
    {
        if (this.registrationListeners.isEmpty()) {
            return;
        }

        TelmerexMobileSdkError baseError;
        if (errorInfo.isSuccessful()) {
            baseError = TelmerexMobileSdkError.OK;
        } else {
            baseError = TelmerexMobileSdkError.REGISTRATION_FAILED;
        }

        final TelmerexMobileSdkStatus status = ErrorMapper.toStatus(baseError, errorInfo);
        try {
            for (final TelmerexMobileSdkRegistrationEventListener listener : this.registrationListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.backendRegistrationFinishedDoneEvent(status);
                        return null;
                    }
                });
            }
        } catch (Exception exception) {
            // unexpected error
        }
    }

    /**
     * A failed unregister maps to UNREGISTER_FAILED. Otherwise the status is built and delivered
     * like the other registration results.
     */
    public void notifyBackendUnregisterDone(ErrorInfo errorInfo)
    {
        if (this.registrationListeners.isEmpty()) {
            return;
        }

        TelmerexMobileSdkError baseError;
        if (errorInfo.isSuccessful()) {
            baseError = TelmerexMobileSdkError.OK;
        } else {
            baseError = TelmerexMobileSdkError.UNREGISTER_FAILED;
        }

        final TelmerexMobileSdkStatus status = ErrorMapper.toStatus(baseError, errorInfo);
        try {
            for (final TelmerexMobileSdkRegistrationEventListener listener : this.registrationListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.backendUnregisterDoneEvent(status);
                        return null;
                    }
                });
            }
        } catch (Exception exception) {
            // unexpected error
        }
    }

    /**
     * Carries SYNCHRONIZE_FAILED on failure. Because notifyBackendSynchronizeStart also delivers
     * asynchronously, a listener's start callback may still be running when its done callback
     * begins on another pool thread.
     */
    public void notifyBackendSynchronizeDone(ErrorInfo errorInfo)
    {
        if (this.synchronizeListeners.isEmpty()) {
            return;
        }

        TelmerexMobileSdkError baseError;
        if (errorInfo.isSuccessful()) {
            baseError = TelmerexMobileSdkError.OK;
        } else {
            baseError = TelmerexMobileSdkError.SYNCHRONIZE_FAILED;
        }

        final TelmerexMobileSdkStatus status = ErrorMapper.toStatus(baseError, errorInfo);
        try {
            for (final TelmerexMobileSdkSynchronizeEventListener listener : this.synchronizeListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.backendSynchronizeDoneEvent(status);
                        return null;
                    }
                });
            }
        } catch (Exception exception) {
            // unexpected error
        }
    }

    /**
     * Delivers only when an equal file is present in the context's current list. The public file
     * is built from that list element, not from the argument, so listeners see the state held by
     * the context. For example, if the argument equals the element at index 3, get(3) is what gets
     * mapped.
     */
    public void notifyReaderReadFile(SdkFile sdkFile, RfInterfaceType rfType)
    {
        if (this.fileListeners.isEmpty()) {
            return;
        }

        try {
            // getFiles is called inside the try block, so an exception from the context drops the
            // event silently.
            final List<SdkFile> sdkFiles = this.sdkContext.getFiles();
            int sdkFileIndex = sdkFiles.indexOf(sdkFile);
            // indexOf returns -1 when no element is equal by equals, and the event is then not
            // delivered to any listener.
            if (sdkFileIndex == -1) {
                return;
            }
            final TelmerexNeonFile neonFile = NeonFileMapper.buildFile(sdkFiles.get(sdkFileIndex));

            // toRfInterface returns null for any type other than BLE or HCE, and that null is then
            // passed on to the listeners.
            final RfInterface rfInterface = toRfInterface(rfType);

            for (final TelmerexMobileSdkBaseEventListener listener : this.fileListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        if (listener instanceof TelmerexNeonFileEventListenerV2) {
                            ((TelmerexNeonFileEventListenerV2) listener).readerReadFileEvent(neonFile, rfInterface);
                        } else {
                            ((TelmerexNeonFileEventListener) listener).readerReadFileEvent(neonFile, rfInterface);
                        }

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Mirrors notifyReaderReadFile: it does the same context lookup, the same silent return when
     * the file is missing, and the same V2-then-V1 dispatch, but invokes the write callback.
     */
    public void notifyReaderWriteFile(SdkFile sdkFile, RfInterfaceType rfType)
    {
        if (this.fileListeners.isEmpty()) {
            return;
        }

        try {
            final List<SdkFile> sdkFiles = this.sdkContext.getFiles();
            int sdkFileIndex = sdkFiles.indexOf(sdkFile);
            if (sdkFileIndex == -1) {
                return;
            }
            final TelmerexNeonFile neonFile = NeonFileMapper.buildFile(sdkFiles.get(sdkFileIndex));

            final RfInterface rfInterface = toRfInterface(rfType);

            for (final TelmerexMobileSdkBaseEventListener listener : this.fileListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        if (listener instanceof TelmerexNeonFileEventListenerV2) {
                            ((TelmerexNeonFileEventListenerV2) listener).readerWriteFileEvent(neonFile, rfInterface);
                        } else {
                            ((TelmerexNeonFileEventListener) listener).readerWriteFileEvent(neonFile, rfInterface);
                        }

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Both the parent file and the sub-file are mapped. The parent is taken from the context list,
     * while the sub-file is built from the argument as given. If the parent is not in the list,
     * even V2 listeners get no event.
     */
    public void notifyReaderReadSubFile(SubFile subFile, SdkFile sdkFile, RfInterfaceType rfType)
    {
        if (this.fileListeners.isEmpty()) {
            return;
        }

        try {
            final List<SdkFile> sdkFiles = this.sdkContext.getFiles();
            int sdkFileIndex = sdkFiles.indexOf(sdkFile);
            if (sdkFileIndex == -1) {
                return;
            }
            final TelmerexNeonFile neonFile = NeonFileMapper.buildFile(sdkFiles.get(sdkFileIndex));

            final TelmerexNeonSubFile neonSubFile = NeonFileMapper.buildSubFile(subFile);

            final RfInterface rfInterface = toRfInterface(rfType);

            for (TelmerexMobileSdkBaseEventListener baseListener : this.fileListeners) {
                // A listener that implements only the V1 interface has no sub-file event and is
                // skipped; the listeners after it are still notified.
                if (!(baseListener instanceof TelmerexNeonFileEventListenerV2)) {
                    continue;
                }
                // The cast happens before submission, so tasks are created only for V2 listeners
                // and each task calls the V2 method directly.
                final TelmerexNeonFileEventListenerV2 listener = (TelmerexNeonFileEventListenerV2) baseListener;
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.readerReadSubFileEvent(neonSubFile, neonFile, rfInterface);

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Same flow as notifyReaderReadSubFile, including the parent lookup and mapping both files
     * before the loop, but it invokes the write sub-file callback.
     */
    public void notifyReaderWriteSubFile(SubFile subFile, SdkFile sdkFile, RfInterfaceType rfType)
    {
        if (this.fileListeners.isEmpty()) {
            return;
        }

        try {
            final List<SdkFile> sdkFiles = this.sdkContext.getFiles();
            int sdkFileIndex = sdkFiles.indexOf(sdkFile);
            if (sdkFileIndex == -1) {
                return;
            }
            final TelmerexNeonFile neonFile = NeonFileMapper.buildFile(sdkFiles.get(sdkFileIndex));
            final TelmerexNeonSubFile neonSubFile = NeonFileMapper.buildSubFile(subFile);

            final RfInterface rfInterface = toRfInterface(rfType);

            for (TelmerexMobileSdkBaseEventListener baseListener : this.fileListeners) {
                // V1 listeners are skipped in the same way as in notifyReaderReadSubFile.
                if (!(baseListener instanceof TelmerexNeonFileEventListenerV2)) {
                    continue;
                }
                final TelmerexNeonFileEventListenerV2 listener = (TelmerexNeonFileEventListenerV2) baseListener;
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.readerWriteSubFileEvent(neonSubFile, neonFile, rfInterface);

                        return null;
                    }
                });
            }
        } catch (Exception exception) {
            // unexpected error
        }
    }

    /**
     * The same byte array reference is handed to every reader listener, and the tasks may read it
     * concurrently. Both mappings run before the try block, so an exception from them reaches the
     * caller.
     */
    public void notifyReaderLcMessage(final byte[] data,
                                      final LcMessageFormat format,
                                      RfInterfaceType rfInterfaceType)
    {
        if (this.readerListeners.isEmpty()) {
            return;
        }

        final RfInterface rfInterface = this.toRfInterface(rfInterfaceType);
        // Formats other than PLAIN and ENCRYPTED_MACED_FILE_KEYS map to null, and listeners then
        // receive a null mode.
        final LcMessageMode lcMode = this.toLcMessageMode(format);

        try {
            for (final TelmerexMobileSdkBaseEventListener listener : this.readerListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        if (listener instanceof TelmerexReaderEventListenerV2) {
                            ((TelmerexReaderEventListenerV2) listener).readerLcMessageEvent(data, lcMode, rfInterface);
                        } else {
                            ((TelmerexReaderEventListener) listener).readerLcMessageEvent(data, lcMode, rfInterface);
                        }

                        return null;
                    }
                });
            }
        } catch (Exception exception) {
            // unexpected error
        }
    }

    /**
     * Reports a reader connect addressed by project id. Because of the get() wait below, the
     * calling thread is held until every reader listener has returned. A listener that never
     * returns keeps the caller blocked.
     */
    public void notifyReaderConnectProject(final long projectId,
                                           final int fileId,
                                           RfInterfaceType rfInterfaceType)
    {
        if (this.readerListeners.isEmpty()) {
            return;
        }

        final RfInterface rfInterface = this.toRfInterface(rfInterfaceType);

        try {
            // get() blocks until this listener returns, so connect listeners run one after another
            // in list order and the method returns only after the last one. A listener exception
            // arrives as ExecutionException and the next listener still runs. An interrupt restores
            // the thread's interrupt status; the remaining listeners are then submitted without
            // waiting for them.
            for (final TelmerexMobileSdkBaseEventListener listener : this.readerListeners) {
                Future future = executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        // The addressing mode is fixed to LC_PROJECT_ID.
                        // notifyReaderConnectMobileApp calls the same readerConnectEvent with
                        // LC_MOBILE_APP_ID, so listeners use the mode to tell how the id argument
                        // should be read.
                        final TelmerexMobileSdkFileAddressingMode fileAddressingMode = TelmerexMobileSdkFileAddressingMode.LC_PROJECT_ID;
                        if (listener instanceof TelmerexReaderEventListenerV2) {
                            ((TelmerexReaderEventListenerV2) listener).readerConnectEvent(projectId, fileAddressingMode, fileId, rfInterface);
                        } else {
                            ((TelmerexReaderEventListener) listener).readerConnectEvent(projectId, fileAddressingMode, fileId, rfInterface);
                        }

                        return null;
                    }
                });
                try {
                    future.get();
                } catch (ExecutionException listenerException) {
                    // a failing listener does not keep the event from the others
                } catch (InterruptedException interruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Carries no payload, only the mapped message mode and RF interface. Delivery is
     * fire-and-forget, with the usual V2-then-V1 narrowing.
     */
    public void notifyReaderLcMessagePolling(LcMessageFormat lcMessageFormat,
                                             RfInterfaceType rfType)
    {
        if (this.readerListeners.isEmpty()) {
            return;
        }

        final RfInterface rfInterface = this.toRfInterface(rfType);
        final LcMessageMode lcMessageMode = this.toLcMessageMode(lcMessageFormat);

        try {
            for (final TelmerexMobileSdkBaseEventListener listener : this.readerListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        if (listener instanceof TelmerexReaderEventListenerV2) {
                            ((TelmerexReaderEventListenerV2) listener).readerLcMessagePollingEvent(lcMessageMode, rfInterface);
                        } else {
                            ((TelmerexReaderEventListener) listener).readerLcMessagePollingEvent(lcMessageMode, rfInterface);
                        }

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * ProjectIdMode selects LC_PROJECT_ID. MobileAppIdMode and any other value fall through to the
     * LC_MOBILE_APP_ID default. The long id is passed to listeners unchanged whatever the mode.
     */
    public void notifySdkDeactivated(final long projectId,
                                     AddressMode addressMode,
                                     RfInterfaceType rfType)
    {
        if (this.sdkListeners.isEmpty()) {
            return;
        }

        // The default is assigned before the switch so that the fall-through cases keep it. A null
        // addressMode makes the switch throw before the try block, and that exception reaches the
        // caller.
        TelmerexMobileSdkFileAddressingMode fileAddressingModeTemp = TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID;
        switch (addressMode) {
            case ProjectIdMode:
                fileAddressingModeTemp = TelmerexMobileSdkFileAddressingMode.LC_PROJECT_ID;
                break;
            case MobileAppIdMode:
            default:
                break;
        }
        // A final copy is needed because the anonymous Callable can capture only effectively final
        // locals, and the temporary is reassigned in the switch.
        final TelmerexMobileSdkFileAddressingMode fileAddressingMode = fileAddressingModeTemp;

        final RfInterface rfInterface = this.toRfInterface(rfType);

        try {
            for (final TelmerexMobileSdkEventListener listener : this.sdkListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.sdkDeactivatedEvent(projectId, fileAddressingMode, rfInterface);
                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Works like notifyReaderConnectProject, including the sequential get() wait per listener, the
     * swallowed listener exceptions and the restored interrupt. The parameters are not declared
     * final but are never reassigned, so the anonymous class can capture them.
     */
    public void notifyReaderConnectMobileApp(long mobileAppId,
                                             int fileId,
                                             RfInterfaceType rfInterfaceType)
    {
        if (readerListeners.isEmpty()) {
            return;
        }

        final RfInterface rfInterface = this.toRfInterface(rfInterfaceType);

        try {
            for(final TelmerexMobileSdkBaseEventListener listener : readerListeners) {
                Future future = executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        // Fixed to LC_MOBILE_APP_ID, which marks the first argument of
                        // readerConnectEvent as a mobile app id rather than a project id.
                        final TelmerexMobileSdkFileAddressingMode fileAddressingMode = TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID;
                        if (listener instanceof TelmerexReaderEventListenerV2) {
                            ((TelmerexReaderEventListenerV2) listener).readerConnectEvent(mobileAppId, fileAddressingMode, fileId, rfInterface);
                        } else {
                            ((TelmerexReaderEventListener) listener).readerConnectEvent(mobileAppId, fileAddressingMode, fileId, rfInterface);
                        }
                        return null;
                    }
                });
                try {
                    future.get();
                } catch (ExecutionException listenerException) {
                    // a failing listener does not keep the event from the others
                } catch (InterruptedException interruptedException) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        catch (Exception e) {
            // unexpected error
        }
    }

    /**
     * Carries only the message id and RF interface. Delivery is fire-and-forget and goes to V2
     * reader listeners alone.
     */
    public void notifyReaderAddedLcMessage(final int messageId,
                                           RfInterfaceType rfInterfaceType)
    {
        if (this.readerListeners.isEmpty()) {
            return;
        }

        final RfInterface rfInterface = this.toRfInterface(rfInterfaceType);

        try {
            for (TelmerexMobileSdkBaseEventListener baseListener : this.readerListeners) {
                // readerAddedLcMessageEvent exists only on V2. A V1 reader listener is skipped and
                // later listeners are still reached.
                if (!(baseListener instanceof TelmerexReaderEventListenerV2)) {
                    continue;
                }
                final TelmerexReaderEventListenerV2 listener = (TelmerexReaderEventListenerV2) baseListener;
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.readerAddedLcMessageEvent(messageId, rfInterface);

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Uses the same address-mode mapping as notifySdkDeactivated. For example, ProjectIdMode
     * yields LC_PROJECT_ID and MobileAppIdMode yields LC_MOBILE_APP_ID, and listeners receive it
     * through sdkActivatedEvent.
     */
    public void notifySdkActivated(final long projectId,
                                   AddressMode addressMode,
                                   RfInterfaceType rfType)
    {
        if (this.sdkListeners.isEmpty()) {
            return;
        }

        TelmerexMobileSdkFileAddressingMode fileAddressingModeTemp = TelmerexMobileSdkFileAddressingMode.LC_MOBILE_APP_ID;
        switch (addressMode) {
            case ProjectIdMode:
                fileAddressingModeTemp = TelmerexMobileSdkFileAddressingMode.LC_PROJECT_ID;
                break;
            case MobileAppIdMode:
            default:
                break;
        }
        final TelmerexMobileSdkFileAddressingMode fileAddressingMode = fileAddressingModeTemp;

        final RfInterface rfInterface = this.toRfInterface(rfType);

        try {
            for (final TelmerexMobileSdkEventListener listener : this.sdkListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.sdkActivatedEvent(projectId, fileAddressingMode, rfInterface);

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Translates the internal RF state to the public enum of the same name, one to one. For
     * example, ACTIVATED becomes RfInterfaceState.ACTIVATED, while UNKNOWN and any value not
     * listed become UNKNOWN.
     */
    public void notifySdkRfInterfaceChange(RfInterfaceType rfInterfaceType,
                                           RfStateChange rfInterfaceState)
    {
        if (this.sdkListeners.isEmpty()) {
            return;
        }

        final RfInterface rfInterface = this.toRfInterface(rfInterfaceType);

        RfInterfaceState stateTemp;
        switch (rfInterfaceState) {
            case NOT_HARDWARE_ENABLED:
                stateTemp = RfInterfaceState.NOT_HARDWARE_ENABLED;
                break;
            case HARDWARE_ENABLED:
                stateTemp = RfInterfaceState.HARDWARE_ENABLED;
                break;
            case NOT_SUPPORTED:
                stateTemp = RfInterfaceState.NOT_SUPPORTED;
                break;
            case ACTIVATED:
                stateTemp = RfInterfaceState.ACTIVATED;
                break;
            case DEACTIVATED:
                stateTemp = RfInterfaceState.DEACTIVATED;
                break;
            case UNKNOWN:
            // The default branch guarantees that stateTemp is assigned on every path, which the
            // compiler requires before the final copy below.
            default:
                stateTemp = RfInterfaceState.UNKNOWN;
                break;
        }
        final RfInterfaceState rfState = stateTemp;

        try {
            for (final TelmerexMobileSdkEventListener listener : this.sdkListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.sdkRfInterfaceChangeEvent(rfInterface, rfState);

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Takes no arguments and maps nothing, so the only early exit is an empty synchronize list.
     */
    public void notifyBackendSynchronizeStart() {
        if (this.synchronizeListeners.isEmpty()) {
            return;
        }

        try {
            for (final TelmerexMobileSdkSynchronizeEventListener listener : this.synchronizeListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.backendSynchronizeStartEvent();

                        return null;
                    }
                });
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
    }

    /**
     * Returns false only when no password listener is registered. Otherwise it returns true right
     * after submitting, without waiting, so true means listeners were asked and says nothing about
     * whether any of them has answered. The same smkAuth array is shared by all tasks.
     */
    public boolean notifyReaderPasswordRequest(final byte[] smkAuth, RfInterfaceType rfType) {

        if (this.passwordListeners.isEmpty()) {
            return false;
        }

        final RfInterface rfInterface = this.toRfInterface(rfType);
        try {
            for (final TelmerexMobileSdkPasswordEventListener listener : this.passwordListeners) {
                executor.submit(new Callable() {
                    @Override
                    public Object call() throws Exception
                    {
                        listener.readerPasswordRequestEvent(smkAuth, rfInterface);
                        return null;
                    }
                });;
            }
        } catch (Exception exception)
        {
            // unexpected error
        }
        return true;
    }

    /**
     * Maps only PLAIN and ENCRYPTED_MACED_FILE_KEYS and returns null for every other format. A
     * null format makes the switch throw NullPointerException.
     */
    public final LcMessageMode toLcMessageMode(LcMessageFormat format)
    {
        LcMessageMode mode = null;

        switch (format) {
            case PLAIN:
                mode = LcMessageMode.PLAIN;
                break;
            case ENCRYPTED_MACED_FILE_KEYS:
                mode = LcMessageMode.ENCRYPTED_MACED_FILE_KEYS;
                break;
            default:
                break;
        }
        return mode;
    }

    /**
     * HCE maps to NFC_HCE and BLE maps to BLE. The switch has no default, so any other type leaves
     * the result null, and a null type throws NullPointerException from the switch.
     */
    public final RfInterface toRfInterface(RfInterfaceType type)
    {
        RfInterface rfInterface = null;

        switch (type) {
            case BLE:
                rfInterface = RfInterface.BLE;
                break;
            case HCE:
                rfInterface = RfInterface.NFC_HCE;
                break;
        }

        return rfInterface;
    }
}

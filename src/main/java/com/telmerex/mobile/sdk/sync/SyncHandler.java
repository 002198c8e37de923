/*
 * Runs the "synchronize" exchange with the backend as a chain of rounds. sendSync gathers pending
 * file infos, drained LC messages, the force flag and any SE operation results into one request,
 * and sends it through ApiClient with this handler as callback. onResponse applies the returned
 * files and SE operations, then acts on the returned operation: it sends another round, reports
 * completion, or posts a delayed retry on the main looper. retryCount, forceSync and
 * lcMessagesPending carry over between rounds. Each failure reaches the listener as an ErrorInfo
 * through onSyncCompleted.
 */
package com.telmerex.mobile.sdk.sync;

import static com.telmerex.mobile.sdk.common.ErrorInfo.Category.BACKEND_ERROR;
import static com.telmerex.mobile.sdk.common.ErrorInfo.Category.CORE_ERROR;
import static com.telmerex.mobile.sdk.model.ErrorCode.UNKNOWN_OPERATION;

import android.os.Handler;
import android.os.Looper;

import com.telmerex.mobile.sdk.callback.ResponseCallback;
import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.common.OperationStatus;
import com.telmerex.mobile.sdk.common.RegistrationException;
import com.telmerex.mobile.sdk.error.ServiceException;
import com.telmerex.mobile.sdk.listener.StateListener;
import com.telmerex.mobile.sdk.manager.DeviceInfoProvider;
import com.telmerex.mobile.sdk.manager.PushManager;
import com.telmerex.mobile.sdk.manager.Storage;
import com.telmerex.mobile.sdk.model.ErrorCode;
import com.telmerex.mobile.sdk.model.ServerFile;
import com.telmerex.mobile.sdk.model.FileInfo;
import com.telmerex.mobile.sdk.net.ApiClient;
import com.telmerex.mobile.sdk.net.BackendErrors;
import com.telmerex.mobile.sdk.net.Result;
import com.telmerex.mobile.sdk.operation.SyncOperation;
import com.telmerex.mobile.sdk.registration.RegistrationClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncHandler implements ResponseCallback {
    /** retry delays in milliseconds, indexed by the retry count */
    public static final long[] RETRY_DELAYS = { 500, 1000, 2000, 4000, 8000, 10000, 10000, 10000 };
    public ApiClient apiClient;
    public StateListener listener;
    public RegistrationClient config;
    public String mobileAppInstanceId;
    /**
     * Copied into syncContent by sendSync, and cleared at the start of every response, so only the
     * first round of a chain can carry true.
     */
    public boolean forceSync;
    public Handler mainHandler;
    /**
     * Indexes RETRY_DELAYS, and scheduleRetry stops retrying once it reaches 3. It is reset
     * whenever the server asks for another round.
     */
    public int retryCount = 0;
    /**
     * Set when a round sends LC messages; read and cleared through takeLcMessagesPending or
     * cleared on failure.
     */
    public boolean lcMessagesPending = false;
    public PushManager seHandler;
    public DeviceInfoProvider fileManager;
    public Storage lcMessages;

    /**
     * Creates a new sync handler.
     */
    public SyncHandler(RegistrationClient config, ApiClient apiClient, StateListener listener, PushManager seHandler, DeviceInfoProvider fileManager, Storage lcMessages) {
        this.config = config;
        this.apiClient = apiClient;
        this.listener = listener;
        this.seHandler = seHandler;
        this.fileManager = fileManager;
        this.lcMessages = lcMessages;
        // Bound to the main looper, so delayed retries run on the main thread whichever thread
        // built this handler.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // return the current value and reset the flag
    public boolean takeLcMessagesPending() {
        // Reading also clears the flag, so a given batch of LC messages is reported to the
        // listener only once.
        boolean result = lcMessagesPending;
        lcMessagesPending = false;
        return result;
    }


    /* processing response from server */
    @Override
    public void onResponse(Result<JSONObject> result) {
        // Cleared before anything else, so any follow-up or retry round this response triggers
        // sends forceSync false.
        forceSync = false;

        try {
            // Yields the response payload; a ServiceException raised here skips all processing and
            // is reported by the catch at the end.
            JSONObject json = BackendErrors.unwrap(result);

            List<ServerFile> files = new ArrayList<>();
            JSONArray results = null;
            JSONArray seOperations;
            boolean hasOperations;
            SyncOperation operation;

            try {
                // An operation name that is not a SyncOperation constant throws
                // IllegalArgumentException (mapped to UNKNOWN_OPERATION below), while a missing
                // "operation" key throws JSONException (mapped to INVALID_RESPONSE).
                operation = SyncOperation.valueOf(json.getString("operation"));

                // parse SE Commands
                seOperations = json.optJSONArray("seOperations");
                // A missing or empty array leaves seOperations unused and results null.
                hasOperations = seOperations != null && seOperations.length() > 0;
                // parse file info array
                JSONArray fileArray = json.optJSONArray("files");
                if (fileArray != null)
                    files = parseFileInfos(fileArray);
            } catch (IllegalArgumentException e) {
                throw new ServiceException(new ErrorInfo(BACKEND_ERROR, new OperationStatus(UNKNOWN_OPERATION.getCode(), "unknown operation in response")));
            } catch (JSONException e) {
                throw new ServiceException(new ErrorInfo(BACKEND_ERROR, new OperationStatus(ErrorCode.INVALID_RESPONSE.getCode(), "invalid sync content")));
            }

            // process all files, ignoring files that cannot be read
            for (ServerFile descriptor : files)  {
                try {
                    // A failing file is skipped so the remaining files are still applied. Only
                    // core errors are reported back through config.
                    fileManager.applyFile(descriptor);
                } catch (RegistrationException e) {
                    if (e.getError().category == CORE_ERROR)  {
                        config.sendLastOperationResult(mobileAppInstanceId, e);
                    }
                }
            }


            // If we have any SE-specific operations, try to execute them.
            if (hasOperations) {
                try {
                    // the results are sent to the server
                    results = seHandler.processSeOperations(seOperations);
                } catch (RegistrationException e) {
                    // Unlike file failures, a failed SE operation aborts the whole round.
                    throw new ServiceException(e.getError(), e);
                }
            }

            switch (operation) { // operation is of type SyncOperation and not null.
                case NOTIFY_LC:
                case EXECUTE_SE_OPERATIONS:
                    // send another request
                    retryCount = 0;
                    // results becomes the next request's seOperations, and is null when the
                    // response carried none.
                    sendSync(results);
                    break;
                case SYNC_COMPLETED:
                    // notify
                    listener.onSyncCompleted(new ErrorInfo(), takeLcMessagesPending());
                    break;
                case RESCHEDULE_SYNC:
                    // reschedule
                    scheduleRetry();
                    // Incremented after scheduleRetry, so each retry's delay is indexed by the
                    // count before it. For example, the first reschedule waits RETRY_DELAYS[0] =
                    // 500 ms and the second waits 1000 ms.
                    retryCount++; // increment retry count
                    break;
                default:
                    // Reached for any SyncOperation constant not handled above, which is reported
                    // as an unknown-operation error.
                    ErrorInfo error = new ErrorInfo(BACKEND_ERROR, new OperationStatus(UNKNOWN_OPERATION.getCode(),"Unknown operation"));
                    listener.onSyncCompleted(error, takeLcMessagesPending());
            }
        } catch (ServiceException e) {
            if (e.getError().category == CORE_ERROR) {
                config.sendLastOperationResult(mobileAppInstanceId, e);
            }
            // The LC messages are not reported as delivered when the round fails, so the flag is
            // cleared and false is passed.
            lcMessagesPending = false;
            listener.onSyncCompleted(e.getError(), false);
        }
    }

    public final void sendSync(JSONArray seOperations) throws ServiceException {
        List<FileInfo> fileInfos;

        try {
            // Failing to list pending files still lets the sync go ahead, just without fileInfos.
            fileInfos = fileManager.pendingFileInfos();
        } catch (RegistrationException e) {
            fileInfos = new ArrayList<>();
        }

        JSONArray lcMessages;
        try {
            // A drain failure aborts the round before the flag is set or anything is sent.
            lcMessages = this.lcMessages.drainLcMessages();
        } catch (RegistrationException e) {
            throw new ServiceException(e.getError(), e);
        }
        // Only ever set here; the take methods and a failed round clear it.
        if (lcMessages.length() > 0)
            lcMessagesPending = true;

        // Fields are read into locals here, and those values are what get put into the request.
        String mobileAppInstanceId = this.mobileAppInstanceId;
        boolean forceSync = this.forceSync;

        JSONObject content = new JSONObject();

        try {
            // assemble content
            JSONObject json = new JSONObject();
            JSONArray syncInfos = new JSONArray();

            // put fileInfos
            if (fileInfos != null && fileInfos.size() > 0) {
                for (FileInfo info : fileInfos)
                    syncInfos.put(FileInfo.toJson(info));
                // The fileInfos key is left out entirely when there is nothing pending.
                json.put("fileInfos", syncInfos);
            }

            // set force sync
            json.put("forceSync", forceSync);

            content.put("syncContent", json);
            content.put("mobileAppInstanceId", mobileAppInstanceId);
            // With org.json, putting null removes the key, so first rounds and retries send no
            // seOperations.
            content.put("seOperations", seOperations);

            // put lc messages
            if (lcMessages.length() > 0) {
                content.put("lcMessages", lcMessages);
            }
        } catch (FileException | JSONException e) {
            // Nothing is sent on this path, so the drained messages are not reported as pending.
            lcMessagesPending = false;
            throw BackendErrors.toServiceException(e);
        }

        // Returns at once; the answer arrives later in onResponse on this same handler.
        apiClient.sendRequest("synchronize", content, this);
    }


    /**
     * Parses every entry, and a single malformed entry fails the whole list.
     */
    public List<ServerFile> parseFileInfos(JSONArray jsonArray) throws ServiceException {
        List<ServerFile> results = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                results.add(ServerFile.fromJson(jsonArray.getJSONObject(i)));
            }
        } catch (FileException | JSONException e) {
            throw BackendErrors.toServiceException(e);
        }
        return results;
    }

    public final void scheduleRetry() throws ServiceException {
        // Allows three retries, using RETRY_DELAYS[0..2] (500, 1000 and 2000 ms). When retryCount
        // reaches 3 the listener is told the sync completed rather than retried.
        if (retryCount >= 3) {
            // reset sync request count.
            retryCount = 0;

            listener.onSyncCompleted(new ErrorInfo(), takeLcMessagesPending());
        } else {
            // The listener hears of the retry before the delayed request is sent.
            listener.onSyncRetry(new ErrorInfo(), takeLcMessagesPending());

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // call sendSync again without SE Operations
                    try {
                        // There is no caller to propagate to from the posted Runnable, so a
                        // failure of the retried sendSync goes straight to the listener.
                        sendSync(null);
                    } catch (ServiceException e) {
                        listener.onSyncCompleted(e.getError(), takeLcMessagesPending());
                    }
                }
            }, RETRY_DELAYS[retryCount]);
        }
    }
}

/*
 * Builds JSON requests for the registration steps, unregistration, file removal, device-info
 * updates and operation-result reports, sends them through the ApiClient, and hands each outcome
 * to a listener. initialize must run first, after the listener and manager fields are set, because
 * it creates the ApiClient and passes those field values into the SyncHandler. Each request method
 * calls checkInitialized, validates its arguments, and routes both early validation errors and
 * asynchronous back-end results to the same listener, so these methods report failures through
 * callbacks instead of exceptions. startSynchronization is the one method that both notifies a
 * listener and throws.
 */
package com.telmerex.mobile.sdk.registration;

import com.telmerex.mobile.sdk.callback.ResponseCallback;
import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.data.ErrorInfo;
import com.telmerex.mobile.sdk.common.FileException;
import com.telmerex.mobile.sdk.data.OperationResult;
import com.telmerex.mobile.sdk.data.OperationStatus;
import com.telmerex.mobile.sdk.common.RegistrationException;
import com.telmerex.mobile.sdk.error.ServiceException;
import com.telmerex.mobile.sdk.exception.RegistrationFailedException;
import com.telmerex.mobile.sdk.listener.FileListener;
import com.telmerex.mobile.sdk.listener.RegistrationListener;
import com.telmerex.mobile.sdk.listener.StateListener;
import com.telmerex.mobile.sdk.model.ConfirmationMethod;
import com.telmerex.mobile.sdk.model.ErrorCode;
import com.telmerex.mobile.sdk.model.OsType;
import com.telmerex.mobile.sdk.model.PushType;
import com.telmerex.mobile.sdk.net.ApiClient;
import com.telmerex.mobile.sdk.net.BackendErrors;
import com.telmerex.mobile.sdk.net.Result;
import com.telmerex.mobile.sdk.manager.DeviceInfoProvider;
import com.telmerex.mobile.sdk.manager.PushManager;
import com.telmerex.mobile.sdk.manager.Storage;
import com.telmerex.mobile.sdk.sync.SyncHandler;

import java.security.cert.Certificate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client that sends registration and synchronization requests to the back-end.
 */
public class RegistrationClient {

    /**
     * Null until initialize succeeds; checkInitialized treats null as "not initialized".
     */
    public ApiClient backend;
    /**
     * Created by initialize; startSynchronization writes its fields and starts the first sync
     * through it.
     */
    public SyncHandler worker = null;

    /**
     * Called unconditionally on both the success and failure paths of initiateRegistration,
     * unregister, updateDeviceInfo and register, so it must be set before those calls.
     */
    public RegistrationListener registrationListener;
    /**
     * Receives the outcome of removeFile, whether it fails early or comes from the back-end.
     */
    public FileListener fileListener;
    /**
     * Read by initialize into the SyncHandler and also called directly when startSynchronization
     * fails.
     */
    public StateListener stateListener;
    /**
     * This field and the two below are handed to the SyncHandler in initialize, so reassigning
     * them afterwards does not change the references the SyncHandler already holds.
     */
    public PushManager pushManager;
    public DeviceInfoProvider deviceInfoProvider;
    public Storage storage;

    /**
     * Rejects every request until initialize has built a client with a usable base URL.
     */
    public void checkInitialized() throws ServiceException {
        if (backend == null) {
            throw BackendErrors.newException(ErrorCode.GENERAL_ERROR, "not initialized");
        }
        // initialize turns a null or empty base URL into exactly "/v3/sdk" ("" gets "/" appended,
        // then "v3/sdk"), so this value marks a missing URL.
        if (backend.baseUrl == null || "/v3/sdk".equals(backend.baseUrl)) {
            throw BackendErrors.newException(ErrorCode.INVALID_BACKEND_PARAMETERS, "back-end URL must not be empty or null");
        }
    }


    /**
     * First registration step: validates the arguments, sends "initiateRegistration", and on
     * success passes the returned mobileAppInstanceId to onRegistrationInitiated; every failure,
     * early or from the back-end, ends in onRegistrationInitiationFailed.
     */
    public void initiateRegistration(long mobileAppId, String pushId, PushType pushType, String publicRegistrationId, BleHceStatus registeredRfInterfaces, ConfirmationMethod confirmationMethod, String sdkVersion, OsType osType, String osVersion, String phoneVendor, String phoneModel) {
        try {
            checkInitialized();
            checkNotEmpty(publicRegistrationId, "publicRegistrationId");
            checkNotNull(registeredRfInterfaces, "registeredRfInterfaces");
            checkNotNull(confirmationMethod, "confirmationMethod");
            checkNotEmpty(sdkVersion, "sdkVersion");
            
            JSONObject backendRequest = new JSONObject();
            try {
                backendRequest.put("mobileAppId", mobileAppId);
                // pushId is optional and left out of the request when null.
                if (pushId != null)
                    backendRequest.put("pushId", pushId);
                // A push type of NONE is sent as an absent field rather than as a value.
                if (pushType != PushType.NONE)
                    backendRequest.put("pushType", pushType);
                backendRequest.put("publicRegistrationId", publicRegistrationId);
                backendRequest.put("registeredRfInterfaces", BleHceStatus.toJson(registeredRfInterfaces));
                backendRequest.put("confirmationMethod", confirmationMethod);
                backendRequest.put("sdkVersion", sdkVersion);
                backendRequest.put("osType", osType.getValue());
                backendRequest.put("osVersion", osVersion);
                backendRequest.put("phoneVendor", phoneVendor);
                backendRequest.put("phoneModel", phoneModel);
            }
            catch (JSONException e) {
                // Turns the JSON error into a ServiceException so that the outer catch reports it
                // through the listener.
                throw BackendErrors.wrapException(e);
            }

            backend.sendRequest("initiateRegistration", backendRequest, new ResponseCallback() {
                @Override
                public void onResponse(Result<JSONObject> result) {
                    // An empty ErrorInfo is what the success callback receives to signal no error.
                    ErrorInfo eiBackend = new ErrorInfo();
                    try {
                        JSONObject backendResponse = BackendErrors.unwrapResponse(result);
                        try {
                            // getString throws JSONException when the field is missing, which
                            // becomes a BACKEND_ERROR and takes the failure path below.
                            String mobileAppInstanceId = backendResponse.getString("mobileAppInstanceId");
                            registrationListener.onRegistrationInitiated(eiBackend, mobileAppInstanceId);
                        }
                        catch (JSONException e) {
                            eiBackend = BackendErrors.toErrorInfo(ErrorInfo.ErrorCategory.BACKEND_ERROR, e);
                            throw new ServiceException(eiBackend);
                        }
                    }
                    catch (ServiceException se) {
                        eiBackend = se.getErrorInfo();
                        registrationListener.onRegistrationInitiationFailed(eiBackend);
                    }
                }
            });
        }
        catch (ServiceException e) {
            // Initialization and validation errors are reported at once on the caller's thread,
            // and no request is sent.
            registrationListener.onRegistrationInitiationFailed(e.getErrorInfo());
        }
    }


    /**
     * Sends an unregister request for a mobile app instance.
     *
     * @param mobileAppInstanceId Mobile app instance ID
     */
    public void unregister(String mobileAppInstanceId) {
        try {
            checkInitialized();
            checkNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
            JSONObject backendRequest = new JSONObject();
            try {
                backendRequest.put("mobileAppInstanceId", mobileAppInstanceId);
            } catch (JSONException e) {
                throw BackendErrors.wrapException(e);
            }
            backend.sendRequest("unregister", backendRequest, new ResponseCallback() {
                @Override
                public void onResponse(Result<JSONObject> result) {
                    // Stays empty on success; the one onUnregistered callback covers both
                    // outcomes, and the listener tells them apart by this value.
                    ErrorInfo errorInfo = new ErrorInfo();
                    try {
                        BackendErrors.unwrapResponse(result);
                    } catch (ServiceException se) {
                        errorInfo = se.getErrorInfo();
                    }
                    registrationListener.onUnregistered(errorInfo);
                }
            });
        } catch (ServiceException e) {
            ErrorInfo ei = e.getErrorInfo();
            registrationListener.onUnregistered(ei);
        }
    }



    /**
     * Requests the removal of a file at the back-end.
     *
     * @param mobileAppInstanceId Mobile app instance ID
     * @param fileName File name
     */
    public void removeFile(String mobileAppInstanceId, AppKey fileName) {
        try {
            checkInitialized();
            checkNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
            checkNotNull(fileName, "fileName");

            JSONObject backendRequest = new JSONObject();
            try {
                backendRequest.put("mobileAppInstanceId", mobileAppInstanceId);
                // AppKey.toJson can throw FileException, which is caught together with
                // JSONException and reported through onFileRemoved.
                backendRequest.put("fileName", AppKey.toJson(fileName));
            }
            catch (FileException | JSONException e) {
                throw BackendErrors.wrapException(e);
            }
            backend.sendRequest("requestRemoveFile", backendRequest, new ResponseCallback() {
                @Override
                public void onResponse(Result<JSONObject> result) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    try {
                        BackendErrors.unwrapResponse(result);
                    } catch (ServiceException se) {
                        errorInfo = se.getErrorInfo();
                    }
                    fileListener.onFileRemoved(errorInfo);
                }
            });
        }
       catch (ServiceException e) {
           ErrorInfo ei = e.getErrorInfo();
           fileListener.onFileRemoved(ei);
        }
    }

    /**
     * Update device-dependent information (Supported RfInterfaces) stored at back-end
     *
     * @param mobileAppInstanceId Mobile app instance ID
     * @param supportedRfInterfaces Supported RF interfaces
     * @param pushId Push ID
     * @param pushType Push Service Type
     * @param sdkVersion SDK version
     * @param osVersion the OS version
     * @param phoneVendor the phone vendor
     * @param phoneModel the phone model
     */
    public void updateDeviceInfo(String mobileAppInstanceId, BleHceStatus supportedRfInterfaces, String pushId, PushType pushType, String sdkVersion, String osVersion, String phoneVendor, String phoneModel) {
        try {
            checkInitialized();
            // Only the instance ID is checked; the remaining fields are sent as given.
            checkNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");

            JSONObject backendRequest = new JSONObject();
            try {
                backendRequest.put("mobileAppInstanceId", mobileAppInstanceId);
                // Supported RF interfaces are optional here and omitted when null.
                if (supportedRfInterfaces != null)
                    backendRequest.put("supportedRfInterfaces", BleHceStatus.toJson(supportedRfInterfaces));
                // Unlike initiateRegistration, pushId is put without a null check; org.json's put
                // leaves a key out when its value is null.
                backendRequest.put("pushId", pushId);
                if (pushType != PushType.NONE)
                    backendRequest.put("pushType", pushType);
                backendRequest.put("sdkVersion", sdkVersion);

                backendRequest.put("osVersion", osVersion);

                backendRequest.put("phoneVendor", phoneVendor);

                backendRequest.put("phoneModel", phoneModel);
            }
            catch (JSONException e) {
                throw BackendErrors.wrapException(e);
            }
            backend.sendRequest("updateDeviceInfo", backendRequest, new ResponseCallback() {
                @Override
                public void onResponse(Result<JSONObject> result) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    try {
                        BackendErrors.unwrapResponse(result);
                    }
                    catch(ServiceException e) {
                        errorInfo = e.getErrorInfo();
                    }
                    registrationListener.onDeviceInfoUpdated(errorInfo);
                }
            });
        }
        catch (ServiceException e) {
            ErrorInfo errorInfo = e.getErrorInfo();
            registrationListener.onDeviceInfoUpdated(errorInfo);
        }
    }

    /**
     * Complete mobile app registration
     *
     * @param mobileAppInstanceId Mobile app instance ID
     * @param token Activation token
     */
    public void register(String mobileAppInstanceId, String token) {
        try {
            checkInitialized();
            checkNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");
            // Only null is rejected, so an empty token is still sent.
            checkNotNull(token, "token");

            JSONObject backendRequest = new JSONObject();
            try {
                backendRequest.put("mobileAppInstanceId", mobileAppInstanceId);
                backendRequest.put("token", token);
            } catch (JSONException e) {
                throw BackendErrors.wrapException(e);
            }
            backend.sendRequest("register", backendRequest, new ResponseCallback() {
                @Override
                public void onResponse(Result<JSONObject> result) {
                    ErrorInfo eiBackend = new ErrorInfo();
                    try {
                        JSONObject backendResponse = BackendErrors.unwrapResponse(result);
                        try {
                            String deviceId = backendResponse.getString("deviceId");
                            // The success callback runs inside this try, so a
                            // RegistrationException thrown by the listener is converted below and
                            // also leads to onRegistrationFailed.
                            registrationListener.onRegistered(eiBackend, deviceId);
                        }
                        catch (JSONException e) {
                            eiBackend = BackendErrors.toErrorInfo(ErrorInfo.ErrorCategory.BACKEND_ERROR, e);
                            throw new ServiceException(eiBackend);
                        }
                        catch (RegistrationException registrationError) {
                            throw new ServiceException(registrationError.getErrorInfo());
                        }
                    } catch (ServiceException se) {
                        // core errors are reported to the back-end as the last operation result
                        if (se.getErrorInfo().category == ErrorInfo.ErrorCategory.CORE_ERROR) {
                            // The ServiceException serves as the OperationResult, so its error
                            // status is what gets reported for this instance ID.
                            sendLastOperationResult(mobileAppInstanceId, se);
                        }
                        registrationListener.onRegistrationFailed(se.getErrorInfo());
                    }
                }
            });
        } catch (ServiceException e) {
            ErrorInfo ei = e.getErrorInfo();
            registrationListener.onRegistrationFailed(ei);
        }
    }

    /**
     * Starts the synchronization for a mobile app instance.
     *
     * @param mobileAppInstanceId Mobile app instance ID
     * @param proactivecheck Forces the synchronization
     * @throws RegistrationFailedException Synchronization could not be started.
     */
    public void startSynchronization(String mobileAppInstanceId, boolean proactivecheck) throws RegistrationFailedException {
        try {
            checkInitialized();
            checkNotEmpty(mobileAppInstanceId, "mobileAppInstanceId");

            // Each start overwrites the worker's instance ID and force flag and resets its retry
            // count to 0 before the first sync is sent.
            worker.mobileAppInstanceId = mobileAppInstanceId;
            worker.forceSync = proactivecheck;
            worker.retryCount = 0;
            worker.sendSync(null);

        }
        catch (ServiceException e) {
            // The state listener hears about the failure before the exception reaches the caller.
            stateListener.onStateChanged(e.getErrorInfo(), false);
            throw new RegistrationFailedException(e.getErrorInfo());
        }
    }

    /**
     * Send latest operation result
     *
     * @param mobileAppInstanceId     Mobile app instance ID
     * @param result Result of the latest operation
     */
    public void sendLastOperationResult(String mobileAppInstanceId, OperationResult result) {
        // Fire-and-forget status report: the instance ID is not validated and no listener is told
        // of the outcome.
        try {
            checkInitialized();

            JSONObject backendRequest = new JSONObject();
            try {
                backendRequest.put("mobileAppInstanceId", mobileAppInstanceId);
                // The status comes from the result's ErrorInfo and is converted with
                // OperationStatus.toJson.
                backendRequest.put("status", OperationStatus.toJson(result.getErrorInfo().status));
            }
            catch (JSONException e) {
                throw BackendErrors.wrapException(e);
            }

            backend.sendRequest("lastOperationResult", backendRequest, new ResponseCallback() {
                @Override
                public void onResponse(Result<JSONObject> result) {
                    // the response is ignored
                }
            });
        }
       catch (ServiceException e) {}

    }

    /**
     * Prepares the Registration client to perform requests.
     *
     * @param backendBaseUrl Back-end base URL
     * @param username   Credentials
     * @param password Credentials
     * @param isPinningRequired       Enable certificate pinning
     * @param certificates            List of certificates to pin
     * @throws RegistrationFailedException Registration client cannot be initialized
     */
    public void initialize(String backendBaseUrl, String username, String password, boolean isPinningRequired, Certificate[] certificates) throws RegistrationFailedException {
        // Null arguments become empty strings so that the string operations below cannot fail on
        // null.
        if (backendBaseUrl == null) {
            backendBaseUrl = "";
        }
        if (username == null) {
            username = "";
        }
        if (password == null) {
            password = "";
        }


        // Ensures exactly one slash before the API path: "api" and "api/" both become
        // "api/v3/sdk".
        backendBaseUrl += backendBaseUrl.endsWith("/") ? "" : "/";
        backendBaseUrl += "v3/sdk";
        try {
            backend = new ApiClient(backendBaseUrl, username, password, isPinningRequired, certificates);
            // Must follow the ApiClient assignment, since the SyncHandler takes the new client
            // along with the current listener and manager references.
            worker = new SyncHandler(this, backend, stateListener, pushManager, deviceInfoProvider, storage);
        }
        catch (ServiceException e) {
            throw new RegistrationFailedException(e.getErrorInfo());
        }
    }

    /**
     * Only null and "" are rejected; a whitespace-only string passes.
     */
    public void checkNotEmpty(String s, String name) throws ServiceException {
        if(s == null || "".equals(s)) {
            throw BackendErrors.newException(ErrorCode.INVALID_BACKEND_PARAMETERS, "Invalid parameter: " + name + " must not be empty or null");
        }
    }

    /**
     * Failures use INVALID_BACKEND_PARAMETERS, the same code checkNotEmpty uses, with the
     * parameter name in the message.
     */
    public void checkNotNull(Object obj, String name) throws ServiceException {
        if(obj == null) {
            throw BackendErrors.newException(ErrorCode.INVALID_BACKEND_PARAMETERS, "Invalid parameter: " + name + " must not be null");
        }
    }
}

/* Stand-in for the TELMEREX mobile SDK's RegistrationListener (not served): told how the backend
 * answered the registration requests. */
package com.telmerex.mobile.sdk.listener;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public interface RegistrationListener {

    void onRegistrationInitiated(ErrorInfo errorInfo, String mobileAppInstanceId);

    void onRegistrationInitiationFailed(ErrorInfo errorInfo);

    void onRegistered(ErrorInfo errorInfo, String deviceId);

    void onRegistrationFailed(ErrorInfo errorInfo);

    void onUnregistered(ErrorInfo errorInfo);

    void onDeviceInfoUpdated(ErrorInfo errorInfo);
}

/* Stand-in for the TELMEREX mobile SDK's BackendClient (not served): the SDK core's link to the
 * TELMEREX backend (registration, synchronization, device info, file removal). */
package com.telmerex.mobile.sdk.backend;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.file.PushProvider;
import com.telmerex.mobile.sdk.model.ConfirmationMethod;

import java.security.cert.Certificate;

public interface BackendClient {

    void attach(CoreManager core);

    void init() throws BackendException;

    void setUrl(String url) throws BackendException;

    String getUrl();

    void applyCertificates(boolean production, Certificate[] certificates) throws BackendException;

    void setAccountId(String accountId) throws BackendException;

    void setAccountName(String accountName) throws BackendException;

    void startRegistration(long mobileAppId, String pushToken, PushProvider pushType, String publicRegistrationId,
                           BleHceStatus interfaces, ConfirmationMethod method) throws BackendException;

    void confirmRegistration(String code) throws BackendException;

    void beginRegistration() throws BackendException;

    void start(boolean reconnect) throws BackendException;

    void requestFile(AppKey file) throws BackendException;

    void sendDeviceInfo(DeviceInfo info) throws BackendException;
}

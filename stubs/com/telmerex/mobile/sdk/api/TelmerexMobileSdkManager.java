/* Stand-in for the TELMEREX mobile SDK's TelmerexMobileSdkManager (not served): the SDK's public
 * entry point, as TelmerexMobileSdkManagerImpl implements it. */
package com.telmerex.mobile.sdk.api;

import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkPasswordEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkRegistrationEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexMobileSdkSynchronizeEventListener;
import com.telmerex.mobile.sdk.api.listener.TelmerexNeonFileEventListenerV2;
import com.telmerex.mobile.sdk.api.listener.TelmerexReaderEventListenerV2;
import com.telmerex.mobile.sdk.api.types.LcConfirmationMethod;
import com.telmerex.mobile.sdk.api.types.LcMessageMode;
import com.telmerex.mobile.sdk.api.types.RfInterface;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkPushType;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFile;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileDefaultMode;

import java.util.List;

public interface TelmerexMobileSdkManager {

    void start(long mobileAppId, String appVersion, String mobileOsVersion, String sdkVersion) throws TelmerexMobileSdkException;

    boolean isStarted() throws TelmerexMobileSdkException;

    void initiateRegistration(String instanceId, List<RfInterface> interfaces, LcConfirmationMethod confirmationMethod,
                              String tosAcceptedVersion, TelmerexMobileSdkPushType pushType);

    void register(String code);

    boolean isRegisteredToBackend() throws TelmerexMobileSdkException;

    void unregister();

    void synchronizeWithBackend();

    void setPushToken(String token, TelmerexMobileSdkPushType pushType) throws TelmerexMobileSdkException;

    void handlePushMessage(Object remoteMessage) throws TelmerexMobileSdkException;

    List<TelmerexNeonFile> getAllFiles() throws TelmerexMobileSdkException;

    void activateFile(TelmerexNeonFile file) throws TelmerexMobileSdkException;

    void deactivateFile(TelmerexNeonFile file) throws TelmerexMobileSdkException;

    void requestRemoveFile(TelmerexNeonFile file);

    void setDefault(TelmerexNeonFile file, TelmerexNeonFileDefaultMode defaultMode, boolean isDefault) throws TelmerexMobileSdkException;

    void activateRfInterface(RfInterface rfInterface) throws TelmerexMobileSdkException;

    void deactivateRfInterface(RfInterface rfInterface) throws TelmerexMobileSdkException;

    boolean isRfInterfaceActive(RfInterface rfInterface) throws TelmerexMobileSdkException;

    boolean isRfInterfaceSupported(RfInterface rfInterface) throws TelmerexMobileSdkException;

    void setLcProjectAddressingMode(boolean manualMode) throws TelmerexMobileSdkException;

    void sendLcMessage(byte[] message, LcMessageMode mode, RfInterface rfInterface) throws TelmerexMobileSdkException;

    void registerForFileEvents(TelmerexNeonFileEventListenerV2 listener) throws TelmerexMobileSdkException;

    void registerForPasswordEvents(TelmerexMobileSdkPasswordEventListener listener) throws TelmerexMobileSdkException;

    void registerForReaderEvents(TelmerexReaderEventListenerV2 listener) throws TelmerexMobileSdkException;

    void registerForRegistrationEvents(TelmerexMobileSdkRegistrationEventListener listener) throws TelmerexMobileSdkException;

    void registerForSdkEvents(TelmerexMobileSdkEventListener listener) throws TelmerexMobileSdkException;

    void registerForSynchronizeEvents(TelmerexMobileSdkSynchronizeEventListener listener) throws TelmerexMobileSdkException;
}

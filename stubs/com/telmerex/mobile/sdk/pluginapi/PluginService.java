/* Stand-in for the TELMEREX mobile SDK's PluginService (not served): the SDK core's link to the
 * reader plugin, as PluginAdapter implements it. */
package com.telmerex.mobile.sdk.pluginapi;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.config.ParameterKey;
import com.telmerex.mobile.sdk.core.CoreManager;
import com.telmerex.mobile.sdk.device.AddressMode;
import com.telmerex.mobile.sdk.device.LcMessageFormat;
import com.telmerex.mobile.sdk.device.RfInterfaceType;
import com.telmerex.mobile.sdk.file.SdkFile;
import com.telmerex.mobile.sdk.model.FileAccess;

import java.util.ArrayList;

public interface PluginService {

    void setGuard(CoreManager guard);

    default void attach(CoreManager guard) {
        setGuard(guard);
    }

    void init() throws PluginException;

    void start() throws PluginException;

    void stop() throws PluginException;

    ArrayList<AppKey> listReaders() throws PluginException;

    BleHceStatus getInterfaceStatus() throws PluginException;

    void activate(long appId, AddressMode addressMode, RfInterfaceType ifType) throws PluginException;

    void deactivate(long appId, AddressMode addressMode, RfInterfaceType ifType) throws PluginException;

    boolean isActive(long appId, AddressMode addressMode, RfInterfaceType ifType) throws PluginException;

    FileAccess queryTag(AppKey appKey) throws PluginException;

    void createFile(SdkFile file) throws PluginException;

    void setParameter(ParameterKey key, String value) throws PluginException;

    void sendMessage(byte[] message, LcMessageFormat format, RfInterfaceType ifType) throws PluginException;

    String exchangeData(String value) throws PluginException;
}

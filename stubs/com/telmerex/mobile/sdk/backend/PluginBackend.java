/* Stand-in for the TELMEREX mobile SDK's PluginBackend (not served): the reader plugin itself, which
 * holds the key files and talks to readers over BLE and NFC. */
package com.telmerex.mobile.sdk.backend;

import com.telmerex.mobile.sdk.common.AppKey;
import com.telmerex.mobile.sdk.model.ChannelMode;
import com.telmerex.mobile.sdk.model.CommandType;
import com.telmerex.mobile.sdk.model.FileAccess;
import com.telmerex.mobile.sdk.model.InterfaceType;

import java.util.ArrayList;
import java.util.HashMap;

public interface PluginBackend {

    void init();

    void start();

    void stop();

    ArrayList<AppKey> getAppKeys();

    boolean isInterfaceEnabled(InterfaceType type);

    boolean activate(long id, ChannelMode mode, InterfaceType type);

    boolean deactivate(long id, ChannelMode mode, InterfaceType type);

    boolean isActive(long id, ChannelMode mode, InterfaceType type);

    FileAccess queryTag(AppKey key);

    void createFile(AppKey key, boolean pending, boolean enabled, boolean selected);

    void setParameters(HashMap<String, String> parameters);

    void sendMessage(byte[] message, CommandType type, InterfaceType itf);

    String exchangeData(String request);
}

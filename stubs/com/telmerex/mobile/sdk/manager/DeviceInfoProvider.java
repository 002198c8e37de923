/* Stand-in for the TELMEREX mobile SDK's DeviceInfoProvider (not served): the files side of a
 * synchronization: takes the files the backend sends and lists the device's file states. */
package com.telmerex.mobile.sdk.manager;

import com.telmerex.mobile.sdk.model.ServerFile;
import com.telmerex.mobile.sdk.model.FileInfo;

import java.util.List;

public interface DeviceInfoProvider {

    void applyFile(ServerFile descriptor);

    List<FileInfo> pendingFileInfos();
}

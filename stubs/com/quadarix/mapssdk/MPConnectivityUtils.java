/* Stand-in for the QuadaRix indoor-maps SDK's MPConnectivityUtils (not served): whether the SDK may and can download, from the platform's ConnectivityManager. */
package com.quadarix.mapssdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class MPConnectivityUtils {
    private static volatile boolean allowedToDownloadData = true;

    private MPConnectivityUtils() {
    }

    public static void setAllowedToDownloadData(boolean allowed) {
        allowedToDownloadData = allowed;
    }

    public static boolean isAllowedToDownloadData() {
        return allowedToDownloadData;
    }

    /** True when downloading is allowed and the device has a connected network. */
    public static boolean isOnline() {
        if (!allowedToDownloadData || QuadaRix.getInstanceIfCreated() == null) return false;
        Context context = QuadaRix.getContextOrNull();
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

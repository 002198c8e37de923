/* Stand-in for the TELMEREX mobile SDK's StateListener (not served): told how a synchronization
 * with the backend went. */
package com.telmerex.mobile.sdk.listener;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public interface StateListener {

    void onStateChanged(ErrorInfo errorInfo, boolean lcMessagesPending);

    void onSyncCompleted(ErrorInfo errorInfo, boolean lcMessagesPending);

    void onSyncRetry(ErrorInfo errorInfo, boolean lcMessagesPending);
}

/* Stand-in for the TELMEREX mobile SDK's FileListener (not served): told how a file removal
 * request to the backend ended. */
package com.telmerex.mobile.sdk.listener;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public interface FileListener {

    void onFileRemoved(ErrorInfo errorInfo);
}

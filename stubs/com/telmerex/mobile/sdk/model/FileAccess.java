/* Stand-in for the TELMEREX mobile SDK's FileAccess (not served): how readers may access one file
 * over which interfaces, as registered for a session. */
package com.telmerex.mobile.sdk.model;

import com.telmerex.mobile.sdk.common.AppKey;

public class FileAccess {
    public final AppKey appKey;
    public final boolean allowByPass;
    public final boolean subFilesOnly;
    public final boolean subFilesCreateOnly;
    public final boolean valid;
    public final boolean present;
    public boolean bleEnabled = true;
    public boolean hceEnabled = true;

    public FileAccess(AppKey appKey, boolean allowByPass, boolean subFilesOnly, boolean subFilesCreateOnly, boolean valid) {
        this.appKey = appKey;
        this.allowByPass = allowByPass;
        this.subFilesOnly = subFilesOnly;
        this.subFilesCreateOnly = subFilesCreateOnly;
        this.valid = valid;
        this.present = appKey != null;
    }
}

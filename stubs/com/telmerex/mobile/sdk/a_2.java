/* Stand-in for the TELMEREX mobile SDK's obfuscated manager name a_2 (not served): the SDK manager
 * the app creates, with the shared instance (a), its lock (c_3) and the context it was made with
 * (d_3). It is TelmerexMobileSdkManagerImpl. */
package com.telmerex.mobile.sdk;

import android.content.Context;

import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;

public class a_2 extends TelmerexMobileSdkManagerImpl {
    public static TelmerexMobileSdkManager a;
    public static final Object c_3 = new Object();
    public static Context d_3;

    public a_2(Context context) throws TelmerexMobileSdkException {
        super(context);
    }
}

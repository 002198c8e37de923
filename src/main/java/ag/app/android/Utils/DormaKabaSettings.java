/*
 * Creates the SDK manager lazily and returns it, keeping it in a static field of the SDK class. A
 * check without a lock, then a lock and a second check, let concurrent first calls build it once.
 * A context is required only on that first build, when an unusable context makes the method throw
 * without storing a manager. pushToken is a separate static value not touched here.
 */
package ag.app.android.Utils;

import android.app.Service;
import android.content.Context;

import com.telmerex.mobile.sdk.api.TelmerexMobileSdkManager;
import com.telmerex.mobile.sdk.api.exception.TelmerexMobileSdkException;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkError;
import com.telmerex.mobile.sdk.api.types.TelmerexMobileSdkStatus;
import com.telmerex.mobile.sdk.as.f;
import com.telmerex.mobile.sdk.filemapping.b;
import com.telmerex.mobile.sdk.core.a_2;

public class DormaKabaSettings {

    /**
     * Returns the single shared TelmerexMobileSdkManager and creates it on the first call. Later
     * calls ignore the context argument.
     */
    public static TelmerexMobileSdkManager getSdkManager(Context context) throws TelmerexMobileSdkException {
        TelmerexMobileSdkManager sdkManager;
        TelmerexMobileSdkManager temp = com.telmerex.mobile.sdk.a_2.a;
        // Once the field is set, later calls return without taking the lock.
        if (temp == null) {
            synchronized (com.telmerex.mobile.sdk.a_2.c_3) {
                // Read again under the lock, since another thread may have stored the manager
                // after the first read.
                temp = com.telmerex.mobile.sdk.a_2.a;
                if (temp == null) {
                    if (context == null) {
                        TelmerexMobileSdkStatus status = b.a(TelmerexMobileSdkError.GENERAL_ERROR, com.telmerex.mobile.sdk.r.f.a(f.a_2.CORE_ERROR, a_2.GENERAL_ERROR.a(), "Context is null, not valid", null));
                        throw new TelmerexMobileSdkException(status);
                    }
                    // The application context is stored in place of the context passed in.
                    com.telmerex.mobile.sdk.a_2.d_3 = context.getApplicationContext();
                    // The passed context is kept only when it is a Service and has no application
                    // context.
                    if (com.telmerex.mobile.sdk.a_2.d_3 == null && (context instanceof Service)) {
                        com.telmerex.mobile.sdk.a_2.d_3 = context;
                    }
                    if (com.telmerex.mobile.sdk.a_2.d_3 == null) {
                        TelmerexMobileSdkStatus status = b.a(TelmerexMobileSdkError.GENERAL_ERROR, com.telmerex.mobile.sdk.r.f.a(f.a_2.CORE_ERROR, a_2.GENERAL_ERROR.a(), "Context is null, not valid", null));
                        throw new TelmerexMobileSdkException(status);
                    }
                    // If this constructor throws, the manager field stays null, so the next call
                    // tries again.
                    com.telmerex.mobile.sdk.a_2.a = new com.telmerex.mobile.sdk.a_2(com.telmerex.mobile.sdk.a_2.d_3);
                    sdkManager = com.telmerex.mobile.sdk.a_2.a;
                } else {
                    sdkManager = temp;
                }
            }
        } else {
            sdkManager = temp;
        }
        return sdkManager;
    }
    /**
     * Static and shared by the whole process; nothing in this class sets or reads it.
     */
    public static String pushToken;

}

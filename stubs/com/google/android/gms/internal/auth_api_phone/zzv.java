/* Stand-in for a play-services-auth-api-phone internal class that the served 18.0.1 jar lacks; the merged helper MerlinRequest of the first commit reaches it. */
package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

/** The SMS retriever service client. */
public abstract class zzv extends BaseGmsClient<IInterface> {
    protected zzv(Context context, Looper looper, int id, BaseConnectionCallbacks callbacks,
                  BaseOnConnectionFailedListener failedListener, String clientName) {
        super(context, looper, id, callbacks, failedListener, clientName);
    }
}

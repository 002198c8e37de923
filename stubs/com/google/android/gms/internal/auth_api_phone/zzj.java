/* Stand-in for a play-services-auth-api-phone internal class that the served 18.0.1 jar lacks; the merged helper MerlinRequest of the first commit reaches it. */
package com.google.android.gms.internal.auth_api_phone;

import android.os.IInterface;
import android.os.RemoteException;

/** The SMS retriever service interface. */
public interface zzj extends IInterface {
    void zza(zzz callback) throws RemoteException;
}

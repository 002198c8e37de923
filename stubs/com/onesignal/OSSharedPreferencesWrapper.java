/* Stand-in for the OneSignal SDK's OSSharedPreferencesWrapper (the SDK is not served); the merged helper MerlinRequest
   of the first commit names it as a return type only. */
package com.onesignal;

public class OSSharedPreferencesWrapper {
}

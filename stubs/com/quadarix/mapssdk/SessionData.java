/* Stand-in for the QuadaRix indoor-maps SDK's SessionData (not served): the app session an event log package belongs to. */
package com.quadarix.mapssdk;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public final class SessionData {
    @SerializedName("sessionId")
    public String sessionId;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("endTime")
    public long endTime;
    @SerializedName("appId")
    public final String appId;
    @SerializedName("sdkVersion")
    public final String sdkVersion = QuadaRix.getSDKVersion();

    public SessionData(Context context) {
        appId = context.getPackageName();
    }
}

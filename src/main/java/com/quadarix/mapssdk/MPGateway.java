/*
 * Gson-mapped holder for a session token and backend URLs; toString prints them under the labels
 * mBackendUrls and mSessionToken.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

class MPGateway
{
    public static final String TAG = "at";

    @SerializedName("sessionToken")
    public String sessionToken;

    @SerializedName("backendUrls")
    public String[] backendUrls;

    @Override
    public String toString()
    {
        return "MPGateway{" +
                "mBackendUrls=" + Arrays.toString( backendUrls) +
                ", mSessionToken='" + sessionToken + '\'' +
                '}';
    }
}

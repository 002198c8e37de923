/*
 * Read by Gson; while false, LogManager purges stored logs instead of uploading.
 */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

final class LoggingConfig
{
    @SerializedName("eventLoggingEnabled")
    public boolean eventLoggingEnabled;
}

/* Stand-in for the QuadaRix indoor-maps SDK's AppConfig (not served): the app settings of the solution; the code reads its logging settings. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

public class AppConfig {
    @SerializedName("loggingConfig")
    public LoggingConfig mLoggingConfig;
}

/* Stand-in for the TELMEREX mobile SDK's FileDefaultType (not served). */
package com.telmerex.mobile.sdk.device;

public enum FileDefaultType {
    GLOBAL_DEFAULT,
    PROJECT_DEFAULT
}

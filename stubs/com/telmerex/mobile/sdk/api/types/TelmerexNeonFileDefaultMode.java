/* Stand-in for the TELMEREX mobile SDK's TelmerexNeonFileDefaultMode (not served): the scope in which a file is the default one. */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexNeonFileDefaultMode {
    GLOBAL_DEFAULT,
    PROJECT_DEFAULT
}

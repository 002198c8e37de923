/* Stand-in for the TELMEREX mobile SDK's OsType (not served): the device OS as the backend names it. */
package com.telmerex.mobile.sdk.model;

public enum OsType {
    ANDROID("android");

    private final String value;

    OsType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

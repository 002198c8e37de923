/*
 * Lists push service providers, each carrying a fixed integer code that getCode returns.
 */
package com.telmerex.mobile.sdk.file;

/**
 * Push service provider.
 */
public enum PushProvider {

    UNKNOWN (0),
    GCM (1),
    FCM (2);

    private int code;

    private PushProvider(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return this.code;
    }

}

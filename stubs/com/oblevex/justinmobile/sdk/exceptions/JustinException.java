/* Stand-in for the JustIN Mobile SDK's JustinException (not served): a failed opening, identified by errorCode (the SDK's 4xx/5xx codes, e.g. 402 invalid key, 410 no lock found in time, 502 location services off). */
package com.oblevex.justinmobile.sdk.exceptions;

public class JustinException extends Exception {
    public final int errorCode;

    public JustinException(int errorCode) {
        super(describe(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    static String describe(int code) {
        switch (code) {
            case 400: return "Error 400: generic error";
            case 401: return "Error 401: an opening is already running";
            case 402: return "Error 402: invalid key";
            case 403: return "Error 403: Bluetooth is not available";
            case 404: return "Error 404: Bluetooth permissions missing";
            case 405: return "Error 405: Bluetooth is disabled";
            case 406: return "Error 406: the lock disconnected";
            case 407: return "Error 407: no opening is running";
            case 409: return "Error 409: lock service not found";
            case 410: return "Error 410: timeout, no lock found";
            case 412: return "Error 412: unsupported lock protocol version";
            case 413: return "Error 413: protocol stack error";
            case 414: return "Error 414: the lock could not carry out the operation";
            case 500: return "Error 500: BLE service not bound";
            case 501: return "Error 501: location permission missing";
            case 502: return "Error 502: location services are disabled";
            default: return "Error " + code;
        }
    }
}

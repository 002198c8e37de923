/* Stand-in for the TELMEREX mobile SDK's CharacteristicNotFoundException (not served). */
package com.telmerex.mobile.sdk.ble;

import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.SdkException;

public class CharacteristicNotFoundException extends SdkException {

    public CharacteristicNotFoundException(ErrorInfo errorInfo, String message, Throwable cause) {
        super(errorInfo, message, cause);
    }

    public CharacteristicNotFoundException(ErrorInfo errorInfo, String message) {
        super(errorInfo, message, null);
    }

    public CharacteristicNotFoundException(ErrorInfo errorInfo) {
        super(errorInfo, null, null);
    }

    public CharacteristicNotFoundException(String message) {
        super(null, message, null);
    }

    public CharacteristicNotFoundException(String message, Throwable cause) {
        super(null, message, cause);
    }

    public CharacteristicNotFoundException(Throwable cause) {
        super(null, cause == null ? null : cause.getMessage(), cause);
    }
}

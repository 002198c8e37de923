/* Stand-in for the TELMEREX mobile SDK's InterfaceException (not served): a radio interface of the
 * LC service failed, with the LC error code. */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.model.LcErrorCode;

public class InterfaceException extends RuntimeException {
    private final LcErrorCode code;

    public InterfaceException(LcErrorCode code, String message) {
        super(message);
        this.code = code;
    }

    public LcErrorCode getCode() {
        return code;
    }
}

/* Stand-in for the TELMEREX mobile SDK's RegistrationException (not served): a registration step
 * failed; as an operation result it can be reported to the backend. */
package com.telmerex.mobile.sdk.common;

import com.telmerex.mobile.sdk.error.ErrorInfo;

public class RegistrationException extends OperationResult {

    public RegistrationException(ErrorInfo errorInfo) {
        super(errorInfo);
    }

    public RegistrationException(ErrorInfo errorInfo, Throwable cause) {
        super(errorInfo, cause);
    }
}

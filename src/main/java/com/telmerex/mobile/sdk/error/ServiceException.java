/*
 * Wraps an ErrorInfo, optionally with the exception that caused it, as a final error type that
 * backend and sync code throw.
 */
package com.telmerex.mobile.sdk.error;

import com.telmerex.mobile.sdk.common.ErrorInfo;
import com.telmerex.mobile.sdk.common.OperationResult;

public final class ServiceException extends OperationResult {

    public ServiceException(ErrorInfo error) {
        super(error);
    }

    public ServiceException(ErrorInfo error, Throwable cause) {
        super(error, cause);
    }

}

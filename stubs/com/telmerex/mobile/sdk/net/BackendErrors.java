/* Stand-in for the TELMEREX mobile SDK's BackendErrors (not served): turns failures of backend
 * requests into ServiceExceptions and ErrorInfo values. */
package com.telmerex.mobile.sdk.net;

import com.telmerex.mobile.sdk.data.OperationStatus;
import com.telmerex.mobile.sdk.error.ErrorInfo;
import com.telmerex.mobile.sdk.error.ServiceException;
import com.telmerex.mobile.sdk.model.ErrorCode;

import org.json.JSONObject;

public final class BackendErrors {

    private BackendErrors() {
    }

    /** The response value, or its failure thrown as a ServiceException. */
    public static JSONObject unwrapResponse(Result<JSONObject> result) throws ServiceException {
        if (result.error == null) {
            return result.value;
        }
        if (result.error instanceof ServiceException) {
            throw (ServiceException) result.error;
        }
        throw toServiceException(result.error);
    }

    public static JSONObject unwrap(Result<JSONObject> result) throws ServiceException {
        return unwrapResponse(result);
    }

    public static ServiceException newException(ErrorCode code, String message) {
        return new ServiceException(new com.telmerex.mobile.sdk.common.ErrorInfo(ErrorInfo.ErrorCategory.BACKEND_ERROR, new OperationStatus(code.getCode(), message)));
    }

    /** A failure that is not the backend's answer, such as a connection error. */
    public static ServiceException toServiceException(Exception e) {
        return new ServiceException(toErrorInfo(ErrorInfo.ErrorCategory.BACKEND_HTTP_ERROR, e), e);
    }

    public static ServiceException wrapException(Exception e) {
        return new ServiceException(toErrorInfo(ErrorInfo.ErrorCategory.BACKEND_ERROR, e), e);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ErrorInfo> T toErrorInfo(ErrorInfo.ErrorCategory category, Exception e) {
        ErrorInfo info = ErrorInfo.normalize(new ErrorInfo(category,
                new OperationStatus(ErrorCode.GENERAL_ERROR.getCode(), e == null ? null : e.getMessage())), null, e);
        return (T) info;
    }
}

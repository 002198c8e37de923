/*
 * Response callback that unwraps a back-end result and rethrows any back-end error as an unchecked
 * exception with the ServiceException as its cause.
 */
package com.telmerex.mobile.sdk.registration;

import com.telmerex.mobile.sdk.callback.ResponseCallback;
import com.telmerex.mobile.sdk.data.ErrorInfo;
import com.telmerex.mobile.sdk.error.ServiceException;
import com.telmerex.mobile.sdk.net.BackendErrors;
import com.telmerex.mobile.sdk.net.Result;

import org.json.JSONObject;

class ResponseHandler implements ResponseCallback
{
    @Override
    public void onResponse(Result<JSONObject> result)
    {
        new ErrorInfo();
        try
        {
            BackendErrors.unwrapResponse(result);
        }
        catch (ServiceException e)
        {
            // back-end errors are passed on with their cause
            throw new RuntimeException(e);
        }
        throw null;
    }
}

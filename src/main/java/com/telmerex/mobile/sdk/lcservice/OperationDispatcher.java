/*
 * Routes one JSON request to the file operation named in its operation field and returns the JSON
 * response. Before routing it requires apiVersion 3 and the caller LC. Any exception raised during
 * validation or by an operation is turned into an error response by ResponseBuilder.errorResponse.
 * That response is tagged with whatever operation name had been read by then, so the method itself
 * never throws.
 */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.files.DeployOperation;
import com.telmerex.mobile.sdk.files.FileDeleter;
import com.telmerex.mobile.sdk.files.ReadOperation;
import com.telmerex.mobile.sdk.files.WriteOperation;
import com.telmerex.mobile.sdk.file2.FileObjectManager;

import org.json.JSONObject;

public class OperationDispatcher
{
    public FileObjectManager connection;
    public SessionManager session;

    public OperationDispatcher(final FileObjectManager connection, final SessionManager session)
    {
        this.connection = connection;
        this.session = session;
    }

    public JSONObject dispatch(final JSONObject jsonRequest)
    {
        JSONObject response;
        // Stays as the reported name only if reading the request fails, for example when the
        // request is null.
        String operation = "Unknown Operation";

        try
        {
            // A missing key yields "EMPTY" rather than null, and that value is handled as a
            // missing operation below.
            operation = jsonRequest.optString("operation", "EMPTY");
            final String caller = jsonRequest.optString("caller");
            // Long.MAX_VALUE is the marker for an absent or unreadable version and is reported as
            // INVALID_PARAMETER rather than a wrong version.
            final long apiVersion = jsonRequest.optLong("apiVersion", Long.MAX_VALUE);
            if (apiVersion == Long.MAX_VALUE)
            {
                throw new ApiException(ApiStatus.INVALID_PARAMETER, "Invalid API Version");
            }
            // only API version 3 is supported
            if (apiVersion != 3L)
            {
                // The detail is the session payload decoded through ApiException's byte
                // constructor.
                throw new ApiException(ApiStatus.WRONG_API_VERSION, session.getPayload());
            }
            final CallerType callerType = CallerType.valueOf("LC");
            // optString returns an empty string for a missing key, so an absent caller fails this
            // equality test and is rejected.
            if (caller == null || !caller.equals(callerType.name()))
            {
                throw new ApiException(ApiStatus.INVALID_PARAMETER, "Invalid Caller");
            }

            if (operation == null || operation.equals("EMPTY"))
            {
                // a missing operation is reported under the generic operation name
                response = ResponseBuilder.errorResponse("LC_UNKNOWN",
                        new ApiException(ApiStatus.INVALID_PARAMETER, "Invalid Operation"));
            }
            else
            {
                // Each case hands the shared file connection to the operation, and deploy and
                // delete also get the session; names that are not listed raise UNKNOWN_OPERATION
                // with the name as the detail.
                switch (operation)
                {
                    case "LC_DEPLOY_2":
                        response = DeployOperation.execute(jsonRequest, connection, session);
                        break;

                    case "LC_WRITE":
                        response = WriteOperation.execute(jsonRequest, connection);
                        break;

                    case "LC_READ_2":
                        response = ReadOperation.execute(jsonRequest, connection);
                        break;

                    case "LC_DELETE_2":
                        response = FileDeleter.deleteFileList(jsonRequest, connection, session);
                        break;

                    default:
                        throw new ApiException(ApiStatus.UNKNOWN_OPERATION, operation);
                }
            }
        }
        catch (final Exception e)
        {
            // An ApiException keeps its code here, while anything else, such as a
            // NullPointerException, becomes GENERAL_ERROR.
            response = ResponseBuilder.errorResponse(operation, e);
        }

        return response;
    }
}

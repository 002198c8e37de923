/*
 * Builds the JSON replies the dispatcher returns, each holding an operation name and a status
 * object with code, description and optional info. Success replies carry SUCCESS with empty texts.
 * Error replies take their code, description and detail from an ApiException, or use GENERAL_ERROR
 * for any other exception. Both texts are cut to 4000 characters before buildStatus assembles the
 * status object.
 */
package com.telmerex.mobile.sdk.lcservice;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBuilder
{
    /**
     * JSON failures are rethrown as a GENERAL_ERROR ApiException; the status gets no info entry
     * because the detail is empty.
     */
    public static JSONObject successResponse(final String operation) throws ApiException
    {
        final JSONObject response = new JSONObject();

        try
        {
            final JSONObject status = buildStatus(ApiStatus.SUCCESS, "", "");
            response.put("operation", operation).put("status", status);
        }
        catch (final JSONException e)
        {
            throw new ApiException(ApiStatus.GENERAL_ERROR, e.getLocalizedMessage());
        }

        return response;
    }

    /**
     * Never throws. An ApiException keeps its own code and detail. Any other exception is
     * reported as GENERAL_ERROR with its message as the detail. If building the status fails, the
     * object is returned as far as it got, possibly without a status.
     */
    public static JSONObject errorResponse(final String operation, final Exception exception)
    {
        final String description;
        final String detail;
        final ApiStatus code;
        final JSONObject response = new JSONObject();

        if (exception instanceof ApiException)
        {
            final ApiException e = (ApiException) exception;
            code = e.getCode();
            description = e.getDescription();
            detail = e.getDetail();
        }
        else
        {
            code = ApiStatus.GENERAL_ERROR;
            description = ApiException.describeCode(code);
            // For a non-ApiException this may be null, and buildStatus then leaves out the info
            // entry.
            detail = exception.getLocalizedMessage();
        }

        try
        {
            JSONObject status;

            // Limits the description to its first 4000 characters; a shorter one is copied whole,
            // for example a 120-character description stays 120 characters.
            String shortReason = description;
            if (shortReason.length() > 4000)
            {
                // limit the reason to 4000 characters
                shortReason = String.copyValueOf(description.toCharArray(), 0, 4000);
            }
            else
            {
                shortReason = String.copyValueOf(description.toCharArray(), 0, description.length());
            }
            String shortDetail = detail;
            // A null detail is passed on unchanged; a 4500-character detail is cut to its first
            // 4000 characters.
            if (detail != null)
            {
                if (detail.length() > 4000)
                {
                    // limit the detail to 4000 characters
                    shortDetail = String.copyValueOf(detail.toCharArray(), 0, 4000);
                }
                else
                {
                    shortDetail = String.copyValueOf(detail.toCharArray(), 0, detail.length());
                }
            }

            status = buildStatus(code, shortReason, shortDetail);
            response.put("operation", operation).put("status", status);
        }
        catch (final Exception e)
        {
            // errors are ignored; the response built so far is returned
        }

        return response;
    }

    /**
     * Writes the status's own code value and the description, and adds "info" only for a non-null,
     * non-empty detail, so an empty detail gives a status with just two keys.
     */
    public static JSONObject buildStatus(final ApiStatus code, final String description, final String detail) throws ApiException
    {
        final JSONObject status = new JSONObject();

        try
        {
            status.put("code", code.getCode());
            status.put("description", description);
            if (detail != null && detail.length() > 0)
            {
                status.put("info", detail);
            }
        }
        catch (final JSONException e)
        {
            throw new ApiException(ApiStatus.GENERAL_ERROR, e.getLocalizedMessage());
        }

        return status;
    }
}

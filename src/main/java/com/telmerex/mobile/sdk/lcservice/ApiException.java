/*
 * Defines the checked exception that carries an ApiStatus code and a detail text to the JSON
 * response builder. The text constructor keeps both values as given. The byte constructor decodes
 * the detail through ByteConverter, and if decoding throws it switches the code to GENERAL_ERROR
 * and uses the decoding error's message as the detail. describeCode turns a status into the fixed
 * English label that ResponseBuilder writes as the status description.
 */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.util.ByteConverter;

public class ApiException extends Exception
{
    private ApiStatus code;
    private String detail;

    public ApiException(final ApiStatus code, final String detail)
    {
        super(detail);
        this.code = code;
        this.detail = detail;
    }

    public ApiException(final ApiStatus code, final byte[] detail)
    {
        // The superclass message is empty here, so getMessage returns an empty string while
        // getDetail holds the decoded text.
        super("");
        String reason;
        ApiStatus errorCode;

        try
        {
            reason = ByteConverter.bytesToString(detail);
            errorCode = code;
        }
        catch (final Exception e)
        {
            errorCode = ApiStatus.GENERAL_ERROR;
            reason = e.getLocalizedMessage();
        }

        this.code = errorCode;
        this.detail = reason;
    }

    public ApiStatus getCode()
    {
        return this.code;
    }

    public String getDescription()
    {
        return describeCode(code);
    }

    public String getDetail()
    {
        return this.detail;
    }

    /**
     * The default branch covers GENERAL_ERROR and every status not listed, so each non-null code
     * gets a label; a null code makes the switch throw NullPointerException.
     */
    public static String describeCode(final ApiStatus code)
    {
        String result;
        switch (code)
        {
            case SUCCESS:
                result = "Success";
                break;

            case UNKNOWN_OPERATION:
                result = "Unknown Operation";
                break;

            case WRONG_API_VERSION:
                result = "Wrong API version";
                break;

            case INVALID_PARAMETER:
                result = "Invalid Parameter";
                break;

            case FILE_NOT_FOUND:
                result = "File not found";
                break;

            case FILE_LOCKED:
                result = "File locked for writing";
                break;

            case FILE_SAVE_ERROR:
                result = "Error while saving file data";
                break;

            case WRONG_PRECONDITION:
                result = "Wrong Precondition";
                break;

            case INVALID_FILE_USAGE:
                result = "Invalid main- or subfile usage";
                break;

            default:
                result = "General Error";
        }

        return result;
    }
}

/*
 * Carries an LcErrorCode with a detail text; the code-only constructor sets both the message and
 * the detail to an empty string rather than null.
 */
package com.telmerex.mobile.sdk.lcservice;

import com.telmerex.mobile.sdk.model.LcErrorCode;

public class ServiceException extends Exception
{
    private LcErrorCode code;
    private String detail;

    public ServiceException(LcErrorCode code)
    {
        super("");
        this.code = code;
        this.detail = "";
    }

    public ServiceException(final LcErrorCode code, final String detail)
    {
        super(detail);
        this.code = code;
        this.detail = detail;
    }

    public LcErrorCode getCode()
    {
        return this.code;
    }

    public String getDetail()
    {
        return this.detail;
    }
}

/* Stand-in for the TELMEREX mobile SDK's ApduException (not served): a reader command that cannot
 * be carried out; code is the command, status the LC status byte, response the answer frame to
 * send back, if any. */
package com.telmerex.mobile.sdk.dispatch;

public class ApduException extends RuntimeException {
    private final byte code;
    private final byte status;
    private final byte[] response;

    public ApduException(byte status) {
        this(status, (Throwable) null);
    }

    public ApduException(byte status, Throwable cause) {
        super("LC status " + status, cause);
        this.code = status;
        this.status = status;
        this.response = null;
    }

    public ApduException(byte code, byte status, byte[] response) {
        super("LC command " + code + " failed with status " + status);
        this.code = code;
        this.status = status;
        this.response = response;
    }

    public byte getCode() {
        return code;
    }

    public byte getStatus() {
        return status;
    }

    public byte[] getResponse() {
        return response;
    }
}

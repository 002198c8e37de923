/* Stand-in for the QuadaRix maps SDK's MIError (renamed vendor SDK; the tree holds part of it): an SDK error code with
   an optional message. */
package com.quadarix.mapssdk.errors;

public class MIError {
    public final int code;
    public final String message;

    public MIError(int code) {
        this(code, (String) null);
    }

    public MIError(int code, int detailCode) {
        this(code, "code " + detailCode);
    }

    public MIError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** An error made of several errors, listed in its message. */
    public MIError(int code, java.util.List<MIError> errors) {
        this(code, String.valueOf(errors));
    }

    public MIError(MIErrorEnum error) {
        this(error.code, error.name());
    }

    @Override
    public String toString() {
        return "MIError{code=" + code + (message != null ? ", message=" + message : "") + "}";
    }
}

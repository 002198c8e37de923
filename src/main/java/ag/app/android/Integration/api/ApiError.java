/*
 * Exception carrying a server message and an HTTP status code; the code stays -1 when none is
 * given, as for transport failures.
 */
package ag.app.android.Integration.api;

public class ApiError extends Exception {
    public int code = -1;

    public ApiError() {
    }

    public ApiError(String message) {
        super(message);
    }

    public ApiError(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError error(int code, String message) {
        return new ApiError(code, message);
    }
}

/* Stand-in for the ASSA ABLOY Seos library's SeosException (not served). */
package com.assaabloy.seos.access.util;

public class SeosException extends RuntimeException {

    public SeosException(String message, Throwable cause) {
        super(message, cause);
    }
}

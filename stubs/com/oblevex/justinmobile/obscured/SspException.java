/* Stand-in for the JustIN Mobile SDK's SspException (not served): an unrecoverable error of the Salto security protocol stack. */
package com.oblevex.justinmobile.obscured;

public class SspException extends RuntimeException {

    public SspException(String message) {
        super(message);
    }
}

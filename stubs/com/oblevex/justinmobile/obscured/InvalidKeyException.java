/* Stand-in for the JustIN Mobile SDK's InvalidKeyException (not served): the mobile key cannot be used for the session. */
package com.oblevex.justinmobile.obscured;

public class InvalidKeyException extends RuntimeException {

    public InvalidKeyException(String message) {
        super(message);
    }
}

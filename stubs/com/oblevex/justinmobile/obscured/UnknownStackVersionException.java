/* Stand-in for the JustIN Mobile SDK's UnknownStackVersionException (not served): the lock announced a stack version the SDK does not speak. */
package com.oblevex.justinmobile.obscured;

public class UnknownStackVersionException extends RuntimeException {

    public UnknownStackVersionException(String message) {
        super(message);
    }
}

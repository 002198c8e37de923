/* Stand-in for the JustIN Mobile SDK's InvalidTransitionException (not served): an event was sent that the context's current state has no transition for. */
package com.oblevex.justinmobile.obscured;

public class InvalidTransitionException extends Exception {

    public InvalidTransitionException(String message) {
        super(message);
    }
}

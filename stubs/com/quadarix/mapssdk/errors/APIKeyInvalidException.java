/* Stand-in for the QuadaRix maps SDK's APIKeyInvalidException (renamed vendor SDK; the tree holds part of it). */
package com.quadarix.mapssdk.errors;

public class APIKeyInvalidException extends QuadaRixException {
    public APIKeyInvalidException(String message) {
        super(message);
    }
}

/* Stand-in for the QuadaRix maps SDK's QuadaRixException (renamed vendor SDK; the tree holds part of it). */
package com.quadarix.mapssdk.errors;

public class QuadaRixException extends RuntimeException {
    public QuadaRixException(String message) {
        super(message);
    }
}

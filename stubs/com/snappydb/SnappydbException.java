/* Stand-in for SnappyDB's SnappydbException (see DB). */
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }
}

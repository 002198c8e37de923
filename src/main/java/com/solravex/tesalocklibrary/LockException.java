/*
 * Checked exception that carries only a message string.
 */
package com.solravex.tesalocklibrary;

public class LockException extends Exception {
    public LockException(String s) {
        super(s);
    }
}

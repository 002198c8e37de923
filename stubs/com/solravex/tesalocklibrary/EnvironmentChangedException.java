/* Stand-in for the TESA lock library's EnvironmentChangedException (not served): the stored login
 * was made against another lock service mode than the one the library runs in. */
package com.solravex.tesalocklibrary;

public class EnvironmentChangedException extends IllegalStateException {

    public EnvironmentChangedException(LIBRARY_MODE stored, LIBRARY_MODE running) {
        super("Logged in for " + stored + " but the library runs in " + running);
    }
}

/*
 * Holds an inner class whose toString returns null rather than a string.
 */
package com.oblevex.justinmobile.obscured;

public class ToStringHolder {
    public class NullToString {
        @Override
        public String toString() {
            return null;
        }
    }
}

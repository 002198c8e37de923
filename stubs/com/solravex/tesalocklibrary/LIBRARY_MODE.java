/* Stand-in for the TESA lock library's LIBRARY_MODE (not served): which lock service the library
 * talks to. The ordinal is what gets stored, so PRODUCTION stays first. */
package com.solravex.tesalocklibrary;

public enum LIBRARY_MODE {
    PRODUCTION,
    TEST
}

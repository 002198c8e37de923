/* Stand-in for novoda Merlin's Request (Merlin is not served): an answered request to the endpoint. */
package com.novoda.merlin;

public interface Request {
    int getResponseCode();
}

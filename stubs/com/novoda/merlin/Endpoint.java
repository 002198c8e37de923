/* Stand-in for novoda Merlin's Endpoint (Merlin is not served): the address a connection is checked against. The
   stand-in relies on the platform's own check of the network instead of requesting it. */
package com.novoda.merlin;

public final class Endpoint {
    public static final Endpoint CAPTIVE_PORTAL_ENDPOINT = new Endpoint("http://connectivitycheck.android.com/generate_204");

    private final String endpoint;

    private Endpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String toString() {
        return endpoint;
    }
}

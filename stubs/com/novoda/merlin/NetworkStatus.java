/* Stand-in for novoda Merlin's NetworkStatus (Merlin is not served). */
package com.novoda.merlin;

public final class NetworkStatus {
    public enum State {
        AVAILABLE, UNAVAILABLE
    }

    public final State state;

    NetworkStatus(State state) {
        this.state = state;
    }
}

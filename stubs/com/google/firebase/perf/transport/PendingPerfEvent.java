/* Stand-in for a Firebase Performance class (firebase-perf is not served); the code and its merged helper classes reach it. Performance monitoring does nothing observable here. */
package com.google.firebase.perf.transport;

public class PendingPerfEvent {
    public final Object perfMetricBuilder;
    public final Object appState;

    public PendingPerfEvent(Object perfMetricBuilder, Object appState) {
        this.perfMetricBuilder = perfMetricBuilder;
        this.appState = appState;
    }
}

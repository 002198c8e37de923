/* Stand-in for a Firebase Performance class (firebase-perf is not served); the code and its merged helper classes reach it. Performance monitoring does nothing observable here. */
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

/** A named trace with counters; it is kept in memory and sent nowhere. */
public class Trace {
    private final String name;
    private final Map<String, Long> counters = new HashMap<>();
    private boolean started;
    private boolean stopped;

    private Trace(String name) {
        this.name = name;
    }

    public static Trace create(String name) {
        return new Trace(name);
    }

    public void start() {
        if (!started) started = true;
    }

    public void stop() {
        if (started) stopped = true;
    }

    public void incrementMetric(String metricName, long incrementBy) {
        if (started && !stopped) {
            Long value = counters.get(metricName);
            counters.put(metricName, (value == null ? 0L : value) + incrementBy);
        }
    }
}

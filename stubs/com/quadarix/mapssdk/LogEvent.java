/* Stand-in for the QuadaRix indoor-maps SDK's LogEvent (not served): an event for the event log, held as the SDK's LogEntry. */
package com.quadarix.mapssdk;

public final class LogEvent {
    final LogEntry entry;

    private LogEvent(LogEntry entry) {
        this.entry = entry;
    }

    public static LogEvent create(LogDomain domain, Event event) {
        return new LogEvent(LogEntry.create(domain, event));
    }

    public LogEvent addParameter(String name, String value) {
        entry.putParameter(name, value);
        return this;
    }
}

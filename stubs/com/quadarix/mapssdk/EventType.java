/* Stand-in for the QuadaRix indoor-maps SDK's EventType (not served): the kind of an event log entry. */
package com.quadarix.mapssdk;

public enum EventType {
    LOG_EVENT
}

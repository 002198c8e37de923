/* Stand-in for the QuadaRix indoor-maps SDK's Event (not served): the events of the SDK's event log. */
package com.quadarix.mapssdk;

public enum Event {
    DATASET_ADDED, DATASET_REMOVED, DATASET_SYNCHRONIZED, DIRECTIONS_RENDERED, LANGUAGE_CHANGED, MAP_CLICKED,
    QUADARIX_INSTANTIATED, SDK_LOADED, SEARCH_PERFORMED, SUBSCRIPTION_STARTED, SUBSCRIPTION_STOPPED
}

/* Stand-in for the QuadaRix indoor-maps SDK's LogDomain (not served): the areas of the SDK's event log. */
package com.quadarix.mapssdk;

public enum LogDomain {
    APP_LIFE_TIME, CONFIGURATION, DATASET_MANAGER, DIRECTIONS, LIVE_DATA, MAP, SEARCH
}

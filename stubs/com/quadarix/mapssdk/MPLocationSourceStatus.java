/* Stand-in for a class of the QuadaRix maps SDK (renamed vendor SDK; the tree holds part of it) that the tree lacks. */
package com.quadarix.mapssdk;

public enum MPLocationSourceStatus {
    NOT_INITIALIZED, INITIALISING, AVAILABLE, UNAVAILABLE
}

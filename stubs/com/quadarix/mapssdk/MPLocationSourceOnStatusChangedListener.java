/* Stand-in for a class of the QuadaRix maps SDK (renamed vendor SDK; the tree holds part of it) that the tree lacks. */
package com.quadarix.mapssdk;

public interface MPLocationSourceOnStatusChangedListener {
    void onStatusChanged(MPLocationSourceStatus status, int sourceId);
}

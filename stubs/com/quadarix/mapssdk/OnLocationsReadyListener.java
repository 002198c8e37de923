/* Stand-in for a class of the QuadaRix maps SDK (renamed vendor SDK; the tree holds part of it) that the tree lacks. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

import java.util.List;

public interface OnLocationsReadyListener {
    void onLocationsReady(List<MPLocation> locations, MIError error);
}

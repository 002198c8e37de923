/* Stand-in for the QuadaRix indoor-maps SDK's OnRouteResultListener (not served): hands over a found route, or null with an error. */
package com.quadarix.mapssdk;

import com.quadarix.mapssdk.errors.MIError;

public interface OnRouteResultListener {
    void onRouteResult(Route route, MIError error);
}

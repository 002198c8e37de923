/* Stand-in for the QuadaRix indoor-maps SDK's DirectionsRenderer (not served): draws a route leg by leg on a map. */
package com.quadarix.mapssdk;

import android.graphics.Bitmap;

public interface DirectionsRenderer {
    void setRoute(Route route);

    void initMap(boolean forceFloorChange);

    void setRouteLegIndex(int legIndex);

    void setRouteLegIndex(int legIndex, int stepIndex);

    boolean nextLeg();

    boolean previousLeg();

    int getLegFloor();

    void animate(int duration);

    void clear();

    void setAlpha(int alpha);

    void setAnimated(boolean animated);

    void setCameraAnimated(boolean animated);

    void setPolylineAnimated(boolean animated);

    void setPrimaryColor(int color);

    void setAccentColor(int color);

    void setTextColor(int color);

    void setStartIcon(Bitmap icon);

    void setEndIcon(Bitmap icon);
}

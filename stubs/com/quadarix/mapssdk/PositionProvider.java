/* Stand-in for the QuadaRix indoor-maps SDK's PositionProvider (not served): a source of the user's position. */
package com.quadarix.mapssdk;

public interface PositionProvider {
    boolean isRunning();

    void startPositioning(String arg);

    void stopPositioning(String arg);

    void terminate();

    void addOnPositionUpdateListener(OnPositionUpdateListener listener);

    void removeOnPositionUpdateListener(OnPositionUpdateListener listener);
}

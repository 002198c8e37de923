/* Stand-in for the MI common library's MICoordinateBounds (not served): the north-east and
 * south-west corners of an area. */
package com.zendabex.micommon;

public final class MICoordinateBounds {
    public final MICoordinate northEast;
    public final MICoordinate southWest;

    public MICoordinateBounds(MICoordinate northEast, MICoordinate southWest) {
        this.northEast = northEast;
        this.southWest = southWest;
    }
}

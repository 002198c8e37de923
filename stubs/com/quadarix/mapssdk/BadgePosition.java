/* Stand-in for the QuadaRix indoor-maps SDK's BadgePosition (not served): where a badge sits on an icon. */
package com.quadarix.mapssdk;

public enum BadgePosition {
    bottomLeft
}

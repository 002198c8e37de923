/* Stand-in for the MI common library's MIHighwayType (not served): the kind of path an edge of
 * a route graph is. */
package com.zendabex.micommon;

public enum MIHighwayType {
    FOOTWAY,
    RESIDENTIAL,
    STAIRS,
    ELEVATOR,
    ESCALATOR,
    RAMP,
    UNCLASSIFIED
}

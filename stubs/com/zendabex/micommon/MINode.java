/* Stand-in for the MI common library's MINode (not served): one node of a route graph. */
package com.zendabex.micommon;

public final class MINode {
    public final int id;
    public final MICoordinate coordinate;

    public MINode(int id, MICoordinate coordinate) {
        this.id = id;
        this.coordinate = coordinate;
    }
}

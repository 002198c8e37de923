/* Stand-in for the QuadaRix indoor-maps SDK's MPRoutingProvider (not served): keeps the routing graphs for offline routing. */
package com.quadarix.mapssdk;

public final class MPRoutingProvider {
    private static volatile GraphCollection graph;

    private MPRoutingProvider() {
    }

    public static boolean hasGraph() {
        return graph != null;
    }

    public static void setGraph(GraphCollection collection) {
        graph = collection;
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's GraphCollection (not served): the routing graphs of the solution, kept as the graph data gives them. */
package com.quadarix.mapssdk;

import com.google.gson.JsonElement;

public final class GraphCollection {
    public final JsonElement graphs;

    public GraphCollection(JsonElement graphs) {
        this.graphs = graphs;
    }
}

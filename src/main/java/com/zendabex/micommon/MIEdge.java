/*
 * MIEdge holds one edge between two MINode ends, with a highway type, an integer distance, an
 * integer wait time and a context string. Fields are public and mutable, and the getters return
 * them as they stand.
 */
package com.zendabex.micommon;

import androidx.annotation.Keep;

@Keep
public class MIEdge {
    public MINode u;
    public MINode v;
    public MIHighwayType highwayType;
    public int distance;
    public String context;
    public int waittime;

    /**
     * No argument is checked, so any field may be null.
     */
    public MIEdge(MINode u, MINode v, MIHighwayType highwayType, int distance, String context, int waittime) {
        this.u = u;
        this.v = v;
        this.highwayType = highwayType;
        this.distance = distance;
        this.context = context;
        this.waittime = waittime;
    }

    public String getContext() {
        return context;
    }

    public int getDistance() {
        return distance;
    }

    public MIHighwayType getHighwayType() {
        return highwayType;
    }

    public MINode getU() {
        return u;
    }

    public MINode getV() {
        return v;
    }

    public int getWaittime() {
        return waittime;
    }

    @Override
    public String toString() {
        // Each node prints through its own toString, and null fields print as "null".
        return "MIEdge{" +
                "u=" + u +
                ",v=" + v +
                ",highwayType=" + highwayType +
                ",distance=" + distance +
                ",context=" + context +
                ",waittime=" + waittime +
                "}";
    }
}

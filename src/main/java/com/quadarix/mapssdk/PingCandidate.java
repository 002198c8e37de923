/*
 * Tracks one URL's summed ping time and attempt count; comparisons order candidates by ascending
 * total, and equal totals compare as 0.
 */
package com.quadarix.mapssdk;

final class PingCandidate implements Comparable {
    public String url;
    public int totalPingMs;
    public int attempts;

    public PingCandidate(String url) {
        this.url = url;
    }

    public final int compareByPing(PingCandidate other) {
        if (totalPingMs == other.totalPingMs) {return 0;}
        return totalPingMs < other.totalPingMs ? -1 : 1;
    }

    @Override
    public final int compareTo(Object o) {
        return compareByPing((PingCandidate) o);
    }
}

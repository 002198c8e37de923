/* Stand-in for the QuadaRix live data SDK's MPLiveTopic (renamed vendor SDK, not served): one live data topic, by its
   path of dataset, venue, building, floor, room, location and domain type ("+" for any). */
package com.quadarix.livesdk;

public class MPLiveTopic {
    private final String path;
    private final String domainType;

    MPLiveTopic(String path, String domainType) {
        this.path = path;
        this.domainType = domainType;
    }

    public String getDomainType() {
        return domainType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MPLiveTopic && ((MPLiveTopic) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}

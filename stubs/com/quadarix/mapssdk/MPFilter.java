/* Stand-in for the QuadaRix indoor-maps SDK's MPFilter (not served): the placement part of a location search (map area and floor); an empty filter matches every location. */
package com.quadarix.mapssdk;

public class MPFilter {
    private final MapExtend mapExtend;
    private final Integer floorIndex;
    private final boolean ignoreLocationSearchableStatus;
    /** The filter as the location engine takes it. */
    public final String nativeFilter;

    public MPFilter() {
        this(new Builder());
    }

    private MPFilter(Builder builder) {
        mapExtend = builder.mapExtend;
        floorIndex = builder.floorIndex;
        ignoreLocationSearchableStatus = builder.ignoreLocationSearchableStatus;
        nativeFilter = getFilterString();
    }

    /** Whether the location is on the floor and in the map area asked for. */
    public boolean matches(MPLocation location) {
        if (floorIndex != null && location.getFloor() != floorIndex) return false;
        return mapExtend == null || (location.getPoint() != null && mapExtend.isInside(location));
    }

    /** "floor=..,extend=.." for the parts that are set; empty for none. */
    public String getFilterString() {
        StringBuilder sb = new StringBuilder();
        if (floorIndex != null) sb.append("floor=").append(floorIndex);
        if (mapExtend != null) sb.append(sb.length() > 0 ? "," : "").append("extend=").append(mapExtend.toUrlValue());
        return sb.toString();
    }

    public String toLogString() {
        return getFilterString();
    }

    public static class Builder {
        private MapExtend mapExtend;
        private Integer floorIndex;
        private boolean ignoreLocationSearchableStatus;

        public Builder setMapExtend(MapExtend mapExtend) {
            this.mapExtend = mapExtend;
            return this;
        }

        public Builder setFloorIndex(int floorIndex) {
            this.floorIndex = floorIndex;
            return this;
        }

        public Builder setIgnoreLocationSearchableStatus(boolean ignore) {
            this.ignoreLocationSearchableStatus = ignore;
            return this;
        }

        public MPFilter build() {
            return new MPFilter(this);
        }
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's MPQuery (not served): the text part of a location search; an empty query matches every location. */
package com.quadarix.mapssdk;

import java.util.Locale;

public class MPQuery {
    private final String query;
    /** The query as the location engine takes it. */
    public final String nativeQuery;

    public MPQuery() {
        this(null);
    }

    private MPQuery(String query) {
        this.query = query;
        this.nativeQuery = getQueryString();
    }

    public String getQueryString() {
        return query != null ? query : "";
    }

    /** Whether the location's name holds the query, ignoring case. */
    public boolean matches(MPLocation location) {
        if (getQueryString().isEmpty()) return true;
        String name = location.getName();
        return name != null && name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    public String toLogString() {
        return "query=" + getQueryString();
    }

    @Override
    public String toString() {
        return toLogString();
    }

    public static class Builder {
        public MPQuery build() {
            return new MPQuery();
        }
    }
}

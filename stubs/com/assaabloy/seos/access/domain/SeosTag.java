/* Stand-in for the ASSA ABLOY Seos library's SeosTag (not served): the tag of a TLV object. */
package com.assaabloy.seos.access.domain;

public final class SeosTag {
    private final int tag;

    public SeosTag(int tag) {
        this.tag = tag;
    }

    public int tag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SeosTag && ((SeosTag) o).tag == tag;
    }

    @Override
    public int hashCode() {
        return tag;
    }
}

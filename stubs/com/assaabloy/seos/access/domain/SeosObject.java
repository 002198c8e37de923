/* Stand-in for the ASSA ABLOY Seos library's SeosObject (not served): one TLV object, its tag and
 * value bytes. */
package com.assaabloy.seos.access.domain;

public class SeosObject {
    private final SeosTag tag;
    private final byte[] data;

    public SeosObject(SeosTag tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    public SeosTag seosTag() {
        return tag;
    }

    public byte[] seosData() {
        return data;
    }
}

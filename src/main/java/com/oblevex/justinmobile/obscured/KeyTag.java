/*
 * Holds one key-store entry: a TagId, its raw value bytes, the access flags that apply to it, and
 * whether it is a system entry. Each AccessFlag mask is a single bit of one byte, which KeyStore
 * tests against an entry's flag byte to build the flag list.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class KeyTag {
    public TagId id;
    public byte[] value;
    public List<AccessFlag> flags;
    public boolean system;

    /**
     * Keeps the given references as they are; neither the value array nor the flag list is copied.
     */
    public KeyTag(TagId ti, byte[] val, List<AccessFlag> flags, boolean system) {
        this.id = ti;
        this.value = val;
        this.flags = flags;
        this.system = system;
    }

    public String getValueString() {
        return ByteUtils.toHex(this.value);
    }

    /**
     * Compares the id, the value bytes by content, the flags as sets (so order and duplicates are
     * ignored) and the system marker. Null flags equal only null flags.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof KeyTag)) {
            return false;
        }

        KeyTag that = (KeyTag) obj;

        if (this.id == null ? that.id != null : !this.id.equals(that.id)) {
            return false;
        }

        if (!Arrays.equals(this.value, that.value)) {
            return false;
        }

        if ((this.flags == null && that.flags != null) || this.flags != null && that.flags == null) {
            return false;
        } else if (this.flags != null && that.flags != null) {
            if (!(new HashSet<>(this.flags)).equals(new HashSet(that.flags))) {
                return false;
            }
        }

        return this.system == that.system;
    }

    /**
     * Produces the id in hex, a dash, the value in hex (empty when null), then " (NAME)" for each
     * flag. It needs a non-null id and flag list.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder(this.id.toString() + "-" + (this.value == null ? "" : ByteUtils.toHex(this.value)));
        for (KeyTag.AccessFlag flag : this.flags) {
            sb.append(" (");
            sb.append(flag.name());
            sb.append(")");
        }
        return sb.toString();
    }

    public enum AccessFlag {
        /**
         * Masks run from 0x20 down to 0x01, one bit each, so any combination fits in one byte;
         * bits 6 and 7 carry no flag.
         */
        WRITE_WITHOUT_SECURITY((byte) (1 << 5)),
        READ_WITHOUT_SECURITY((byte) (1 << 4)),
        WRITABLE((byte) (1 << 3)),
        READABLE((byte) (1 << 2)),
        REMOVE_IF_ABSENT((byte) (1 << 1)),
        OVERWRITE_IF_PRESENT((byte) (1 << 0));

        public byte mask;

        AccessFlag(byte mask) {
            this.mask = mask;
        }
    }
}

package apdu;

import com.assaabloy.seos.access.internal.util.HexUtils;

import java.io.ByteArrayOutputStream;

/**
 * One tag/value pair of a TagList; encodes as the tag byte, the BER length and the value.
 */
public class Tlv {

    private final TagList.TagType type;
    private final byte[] value;

    public Tlv(TagList.TagType type, byte[] value) {
        this.type = type;
        this.value = value == null ? new byte[0] : value.clone();
    }

    public TagList.TagType getType() {
        return type;
    }

    public byte[] getValue() {
        return value.clone();
    }

    public byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(value.length + 4);
        out.write(type.getValue());
        int length = value.length;
        if (length < 0x80) {
            out.write(length);
        } else if (length <= 0xFF) {
            out.write(0x81);
            out.write(length);
        } else {
            out.write(0x82);
            out.write(length >> 8);
            out.write(length);
        }
        out.write(value, 0, length);
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return type + "=" + HexUtils.toHex(value);
    }
}

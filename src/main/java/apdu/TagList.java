/*
 * Keeps an ordered list of Tlv entries whose tags come from a fixed set of one-byte tag types.
 * fromBytes parses raw bytes with SeosInputStream and keeps, in stream order, only objects whose
 * tag matches a TagType. encode joins each entry's encoding in insertion order, and
 * encodeWithoutMac does the same but leaves out MAC entries. findTag returns the first entry of a
 * type, or null.
 */
package apdu;

import com.assaabloy.seos.access.domain.SeosInputStream;
import com.assaabloy.seos.access.domain.SeosObject;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;
import com.assaabloy.seos.access.internal.util.HexUtils;
import com.assaabloy.seos.access.util.SeosException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TagList
{
    public enum TagType
    {
        CRYPTOGRAM((byte) 0x85), LENGTH_EXPECTED((byte) 0x97), MAC((byte) 0x8E), STATUS_WORD((byte) 0x99),
        ALGORITHM_INFO((byte) 0xCD),;

        /**
         * Linear search over the constants; an unknown byte throws EnumConstantNotPresentException
         * carrying its hex form, which addTlvFromObject catches.
         */
        public static TagType fromByte(byte b) {
            for (TagType type : TagType.values()) {
                if (type.getValue() == b) { return type; }
            }
            throw new EnumConstantNotPresentException(TagType.class, HexUtils.toHex(b));
        }

        public static TagType fromName(String name) {
            // Enum valueOf is case sensitive and throws IllegalArgumentException for a name that
            // matches no constant.
            return TagType.valueOf(name);
        }

        private final byte value;
        private TagType(byte value) { this.value = value; }
        public byte getValue() { return this.value; }
    }

    public TagList(List<Tlv> initialTags) {
        // Entries are copied into this list, so later changes to the argument list do not show
        // here, though the Tlv objects themselves are shared.
        tags.addAll(initialTags);
    }

    public TagList(Tlv...initialTags) {
        // The varargs array is wrapped and then copied; passing no arguments gives an empty list.
        this(Arrays.asList(initialTags));
    }

    private static List<Tlv> parseTags(byte[] tagListData) {
        List<Tlv> tags = new ArrayList<>();
        SeosInputStream stream = new SeosInputStream(tagListData);
        try {
            SeosObject object;
            // Reading stops when readObject returns null, and an IOException is rethrown as
            // SeosException with the input bytes in hex.
            while((object = stream.readObject()) != null) {
                addTlvFromObject(tags, object);
            }
        } catch (IOException e) {
            throw new SeosException("Failed to read tag list from stream, data: " + HexUtils.toHex(tagListData), e);
        }
        return tags;
    }

    private static void addTlvFromObject(List<Tlv> tags, SeosObject tlvObject) {
        try {
            // The tag number is narrowed to its low byte before lookup, so only that byte decides
            // which TagType matches.
            tags.add(new Tlv(TagType.fromByte((byte) tlvObject.seosTag().tag()), tlvObject.seosData()));
        } catch (EnumConstantNotPresentException e) {
            // objects with an unknown tag are skipped
        }
    }

    public static TagList fromBytes(byte[] tagListData) {
        return new TagList(parseTags(tagListData));
    }

    public byte[] encodeWithoutMac() {
        FluentOutputStream builder = new FluentOutputStream();
        for(Tlv tag : tags) {
            // Every MAC entry is skipped, not only the first.
            if (tag.getType() != TagType.MAC) {
                builder.write(tag.encode());
            }
        }
        return builder.toByteArray();
    }

    public Tlv findTag(TagType type) {
        for (Tlv tag : tags) {
            // With duplicate types, only the first entry in list order is ever returned.
            if (tag.getType() == type) { return tag; }
        }

        return null;
    }

    public byte[] encode() {
        FluentOutputStream builder = new FluentOutputStream();
        for (Tlv tag : tags) {
            builder.write(tag.encode());
        }
        return builder.toByteArray();
    }

    public void addTag(Tlv tag) {
        tags.add(tag);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{");
        Iterator<Tlv> it = tags.iterator();
        while (it.hasNext()) {
            Tlv tag = it.next();
            builder.append(tag);
            if (it.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append('}');
        return builder.toString();
    }

    /**
     * Instance field initializers run before any constructor body, so the list exists when the
     * constructors call addAll.
     */
    private final List<Tlv> tags = new ArrayList<>();
}

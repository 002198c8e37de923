/*
 * Parses a hex string of BER-encoded TLV elements into a map of KeyTag entries keyed by TagId.
 * Input that is not valid hex, cannot be decoded, or lacks tags 0, 1 and 2 is rejected with
 * JustinException(402). Tags 0, 1 and 2 become system entries that hold their raw content. Tag 3
 * wraps a flag byte and one nested element, which becomes a non-system entry. Tags 10 and 11 are
 * always seeded as empty, writable, non-system entries. Equality and hashing depend only on the
 * set of tag ids.
 */
package com.oblevex.justinmobile.obscured;

import com.oblevex.justinmobile.sdk.exceptions.JustinException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class KeyStore {
    /**
     * Assigned only after every check passes, so a constructed store always contains ids 0, 1, 2,
     * 10 and 11.
     */
    public Map<TagId, KeyTag> keyTags;

    public KeyStore(String hexString) throws JustinException {
        byte[] bytes1;
        try {
            // An IllegalArgumentException from the hex conversion is reported with the same 402
            // code used for every other parse failure here.
            bytes1 = HexUtils.hexToBytes(hexString);
        } catch (IllegalArgumentException e) {
            throw new JustinException(402);
        }
        byte flag2 = KeyTag.AccessFlag.WRITABLE.mask;
        final ConcurrentHashMap<TagId, KeyTag> tagMap =new ConcurrentHashMap<>();
        BerCodec codec = new BerCodec();
        List<TlvElement> tlvElements;
        try {
            // Decodes only the top level; the nested content of tag 3 is decoded separately below.
            tlvElements = codec.decode(bytes1, 0, -1);
        } catch (Exception ex) {
            throw new JustinException(402);
        }

        ArrayList<KeyTag.AccessFlag> aFlags1 = new ArrayList<>();
        aFlags1.add(KeyTag.AccessFlag.WRITABLE);
        aFlags1.add(KeyTag.AccessFlag.WRITE_WITHOUT_SECURITY);
        TagId ti1 = new TagId(TagId.ELEVEN_ID);
        // Ids 11 and 10 are seeded before parsing, so a later tag-3 entry that names either one is
        // rejected as already present.
        tagMap.put(ti1, new KeyTag(ti1, new byte[0], aFlags1, false));

        ArrayList<KeyTag.AccessFlag> aFlags2 = new ArrayList<>();
        aFlags2.add(KeyTag.AccessFlag.WRITABLE);
        aFlags2.add(KeyTag.AccessFlag.WRITE_WITHOUT_SECURITY);
        TagId ti2 = new TagId(TagId.TEN_ID);
        tagMap.put(ti2, new KeyTag(ti2, new byte[0], aFlags2, false));

        for (int i = 0; i < tlvElements.size(); i++) {
            TlvElement el = tlvElements.get(i);
            List<TlvElement> mainLeaf;
            ArrayList<KeyTag.AccessFlag> list = new ArrayList<>();
            // The tag number is turned into bytes with leading zeros stripped, so it can be
            // compared with the one-byte constants in TagId.
            byte[] tagNumber = TagNumbers.stripLeadingZeros(ByteUtils.longToBytes(el.tagNumber));

            // Top-level tags for which TagNumbers.isKnownValue holds are ignored.
            if (TagNumbers.isKnownValue(tagNumber))
                continue;

            // Ids 0, 1 and 2 are stored as system tags with the element's raw content and an empty
            // flag list. If the same id appears twice, the later element replaces the earlier one.
            if (Arrays.equals(tagNumber, TagId.ZERO_ID)) {
                TagId tagId = new TagId(TagId.ZERO_ID);
                tagMap.put(tagId, new KeyTag(tagId, el.content, list, true));
            }
            else if (Arrays.equals(tagNumber, TagId.ONE_ID)) {
                TagId tagId = new TagId(TagId.ONE_ID);
                tagMap.put(tagId, new KeyTag(tagId, el.content, list, true));
            }
            else if (Arrays.equals(tagNumber, TagId.TWO_ID)) {
                TagId tagId = new TagId(TagId.TWO_ID);
                tagMap.put(tagId, new KeyTag(tagId, el.content, list, true));
            }
            else if (Arrays.equals(tagNumber, TagId.THREE_ID)) {
                try { /* This is done so that a badly encoded tag doesn't make everything crash. */
                    byte[] content = el.content;
                    // The first content byte is a flag bitmask: for example, 0x2C sets bits 0x20,
                    // 0x08 and 0x04, giving WRITE_WITHOUT_SECURITY, WRITABLE and READABLE. An
                    // empty content array throws here, and the catch below then skips the element.
                    byte flags = content[0];

                    if ((flags & KeyTag.AccessFlag.WRITE_WITHOUT_SECURITY.mask) == KeyTag.AccessFlag.WRITE_WITHOUT_SECURITY.mask)
                        list.add(KeyTag.AccessFlag.WRITE_WITHOUT_SECURITY);

                    if ((flags & KeyTag.AccessFlag.READ_WITHOUT_SECURITY.mask) == KeyTag.AccessFlag.READ_WITHOUT_SECURITY.mask)
                        list.add(KeyTag.AccessFlag.READ_WITHOUT_SECURITY);

                    if ((flags & flag2) == flag2)
                        list.add(KeyTag.AccessFlag.WRITABLE);

                    if ((flags & KeyTag.AccessFlag.READABLE.mask) == KeyTag.AccessFlag.READABLE.mask)
                        list.add(KeyTag.AccessFlag.READABLE);

                    if ((flags & KeyTag.AccessFlag.REMOVE_IF_ABSENT.mask) == KeyTag.AccessFlag.REMOVE_IF_ABSENT.mask)
                        list.add(KeyTag.AccessFlag.REMOVE_IF_ABSENT);

                    if ((flags & KeyTag.AccessFlag.OVERWRITE_IF_PRESENT.mask) == KeyTag.AccessFlag.OVERWRITE_IF_PRESENT.mask)
                        list.add(KeyTag.AccessFlag.OVERWRITE_IF_PRESENT);

                    try {
                        // The bytes after the flag byte must hold exactly one nested element; any
                        // other count is ignored without error.
                        mainLeaf = codec.decode(content, 1, -1);
                    } catch (Exception ex) {
                        throw new JustinException(402);
                    }
                    if (mainLeaf.size() == 1) {
                        TlvElement subLeaf = mainLeaf.get(0);
                        TagId tagId = new TagId(TagNumbers.stripLeadingZeros(ByteUtils.longToBytes(subLeaf.tagNumber)));
                        byte[] tagId2Bytes = TagNumbers.stripLeadingZeros(ByteUtils.longToBytes(subLeaf.tagNumber));
                        // The nested id is added only if it is not a known value, not system id 0,
                        // 1 or 2, and not already in the map. So the first tag-3 entry for an id
                        // wins and can't displace system or seeded tags.
                        if (!TagNumbers.isKnownValue(tagId2Bytes)) {
                            boolean alreadyExists = false;
                            Iterator<TagId> it = tagMap.keySet().iterator();

                            while (it.hasNext()) {
                                TagId id1 = it.next();

                                if (id1.equals(tagId)) {
                                    alreadyExists = true;
                                    break;
                                }
                            }

                            if (!Arrays.equals(tagId.bytes, TagId.ZERO_ID)
                                    && !Arrays.equals(tagId.bytes, TagId.ONE_ID)
                                    && !Arrays.equals(tagId.bytes, TagId.TWO_ID)
                                    && !alreadyExists) {
                                tagMap.put(tagId, new KeyTag(tagId, subLeaf.content, list, false));
                            }
                        }
                    }
                } catch (Exception ex) {
                    Objects.requireNonNull(TagNumbers.log);
                }
            }
        }

        // The store is rejected unless all three system tags were read from the input; the seeded
        // tags 10 and 11 don't count.
        if (!tagMap.containsKey(new TagId(TagId.ZERO_ID))
                || !tagMap.containsKey(new TagId(TagId.ONE_ID))
                || !tagMap.containsKey(new TagId(TagId.TWO_ID))) {
            throw new JustinException(402);
        }
        keyTags = tagMap;
    }

    /**
     * Two stores are equal when they are the same class and hold the same set of tag ids; values,
     * flags and system markers are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        KeyStore objAtObj = (KeyStore) o;

        if (!keyTags.keySet().equals(objAtObj.keyTags.keySet()))
            return false;

        return true;
    }

    /**
     * Returns null when the id is absent; the lookup relies on TagId's content-based equals and
     * hashCode.
     */
    public KeyTag getKeyTag(TagId id) {
        if (keyTags.containsKey(id)) {
            return keyTags.get(id);
        } else {
            return null;
        }
    }

    /**
     * Sums the hash of each id, so the result doesn't depend on iteration order and agrees with
     * equals, which also looks only at the key set. For ids {0},{1},{2},{10},{11}, each hash is 17
     * + b, which totals 109.
     */
    @Override
    public int hashCode() {
        int result = 0;
        if (this.keyTags == null) {
            return 0;
        } else {
            Set<TagId> tw = this.keyTags.keySet();
            TagId x;

            for (Iterator<TagId> iterator = tw.iterator(); iterator.hasNext(); result = result + x.hashCode()) {
                x = iterator.next();
            }
            return result;
        }
    }
}

package ag.app.android.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Keyed values built up one entry at a time. copy() gives a copy to extend, put stores a value, and
 * mItemIdValues (a Map from key to Boolean) marks the keys a caller has set on its copy.
 */
public class KeyedValues {
    private final Map<String, Object> values;
    public final Object mItemIdValues;

    public KeyedValues() {
        this.values = new HashMap<>();
        this.mItemIdValues = new HashMap<String, Boolean>();
    }

    @SuppressWarnings("unchecked")
    private KeyedValues(KeyedValues source) {
        this.values = new HashMap<>(source.values);
        this.mItemIdValues = new HashMap<>((Map<String, Boolean>) source.mItemIdValues);
    }

    /**
     * A copy of these values; changes to the copy leave this one as it is.
     */
    public KeyedValues copy() {
        return new KeyedValues(this);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}

package com.telmerex.mobile.sdk.file;

import com.telmerex.mobile.sdk.model.PropertyRecord;

/**
 * Value object for resource definition properties.
 *
 * This object holds either a well-known property kind or a general property name, together with its value.
 */
public final class PropertyEntry {

    /**
     * An entry built with the name constructor leaves kind null, and one built with the kind
     * constructor leaves name null. equals and hashCode handle both.
     */
    public PropertyKind kind;
    public String name;
    public PropertyValue value;
    public boolean hasKind;
    public boolean hasName;

    /**
     * Simple initializer setting everything to default values.
     */
    public PropertyEntry() {
        this.kind = PropertyKind.unknown;
        this.name = "";
        this.value = new PropertyValue();
        this.hasKind = false;
        this.hasName = false;
    }

    /**
     * Converts a {@link PropertyRecord} to a {@link PropertyEntry}.
     *
     * @param record The corresponding PropertyRecord instance.
     * @return The corresponding PropertyEntry instance.
     */
    public static PropertyEntry fromRecord(PropertyRecord record) {
        // If the record has neither key nor name, hasKind and hasName both stay false and kind
        // stays unknown.
        PropertyEntry entry = new PropertyEntry();
        // The first value that is set in the record decides the value type
        if (null != record.value) {
            // Fields that are not chosen keep PropertyValue's defaults, "" and 0L, so equality
            // still compares them consistently.
            PropertyValue value = new PropertyValue();
            String sVal = record.value.stringValue;
            if (null != sVal) {
                value.stringValue = sVal;
                value.valueType = MetaValueType.stringValue;
            }
            else {
                Long lVal = record.value.longValue;
                if (null != lVal) {
                    value.longValue = lVal;
                    value.valueType = MetaValueType.longValue;
                }
                else {
                    String b64Val = record.value.base64Value;
                    if (null != b64Val) {
                        value.base64Value = b64Val;
                        value.valueType = MetaValueType.base64Value;
                    }
                    else {
                        value.valueType = MetaValueType.emptyValue;
                    }
                }
            }
            entry.value = value;
        }
        else {
            entry.value = new PropertyValue();
        }

        // A key takes precedence over a name; when both are set, the name is dropped.
        if (null != record.key) {
            switch (record.key) {
                case displayName:
                    entry.kind = PropertyKind.displayName;
                    break;
                case icon:
                    entry.kind = PropertyKind.icon;
                    break;
                case description:
                    entry.kind = PropertyKind.description;
                    break;
                case vcp:
                    entry.kind = PropertyKind.vcp;
                    break;
                case rfInterfaceBleEnabled:
                    entry.kind = PropertyKind.rfInterfaceBleEnabled;
                    break;
                case rfInterfaceHceEnabled:
                    entry.kind = PropertyKind.rfInterfaceHceEnabled;
                    break;
                // Keys without a matching PropertyKind still count as a kind entry, with hasKind
                // true and kind unknown.
                default:
                    entry.kind = PropertyKind.unknown;
            }
            entry.hasKind = true;
            entry.hasName = false;
        }
        else if (null != record.name) {
            entry.name = record.name;
            entry.hasKind = false;
            entry.hasName = true;
        }
        return entry;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (PropertyEntry.class != obj.getClass()) {
            return false;
        }
        PropertyEntry other = (PropertyEntry)obj;
        // kind is compared only for kind entries and name only for named entries, so the defaults
        // left by fromRecord or the constructors in the unused field do not matter.
        if (this.hasKind != other.hasKind) {
            return false;
        }
        if (this.hasName != other.hasName) {
            return false;
        }
        if (this.hasKind && this.kind != other.kind) {
            return false;
        }
        if (this.hasName && null != this.name) {
            if (!this.name.equals(other.name)) {
                return false;
            }
        }
        else if (this.hasName && null != other.name) {
            return false;
        }
        if (null != this.value) {
            if (!this.value.equals(other.value)) {
                return false;
            }
        }
        else if (null != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 11563 + ((!this.hasKind || null == this.kind) ? 0 : this.kind.hashCode());
        result = result * 31 + ((!this.hasName || null == this.name ) ? 0 : this.name.hashCode());
        result = result * 31 + ((null == this.value) ? 0 : this.value.hashCode());
        result = result * 31 + (this.hasKind ? 1 : 0);
        result = result * 31 + (this.hasName ? 1 : 0);

        return result;
    }

    /**
     * Simple initializer for well-known type.
     *
     * @param kind Kind of known property.
     * @param value Corresponding value to the kind.
     */
    public PropertyEntry(PropertyKind kind, PropertyValue value) {
        this.kind = kind;
        this.value = value;
        this.hasKind = true;
        this.hasName = false;
    }

    /**
     * Simple initializer for general type.
     *
     * @param name Name of the property.
     * @param value Corresponding value to the name.
     */
    public PropertyEntry(String name, PropertyValue value) {
        this.name = name;
        this.value = value;
        this.hasKind = false;
        this.hasName = true;
    }

}

/*
 * Holds one property value as a string, a long or a base64 string, with valueType naming which of
 * the three is meant. The no-argument constructor fills all three with empty or zero defaults. The
 * typed constructors start from those defaults and set only the field that matches the given type.
 * equals and hashCode compare the three stored values but not valueType.
 */
package com.telmerex.mobile.sdk.file;

/**
 * Value object for resource definition property values.
 *
 * This object holds the actual value of a property. The value type tells which of the values is set.
 */
public final class PropertyValue {

    public MetaValueType valueType;
    public String stringValue;
    public Long longValue;
    public String base64Value;

    /**
     * Simple initializer setting defaults.
     */
    public PropertyValue() {
        this.valueType = MetaValueType.emptyValue;
        this.stringValue = "";
        this.longValue = 0L;
        this.base64Value = "";
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (null == obj) {
            return false;
        }
        if (PropertyValue.class != obj.getClass()) {
            return false;
        }
        PropertyValue other = (PropertyValue)obj;

        if (!this.stringValue.equals(other.stringValue)) {
            return false;
        }

        if (!this.longValue.equals(other.longValue)) {
            return false;
        }

        if (!this.base64Value.equals(other.base64Value)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 6565;
        // Each step multiplies by 38 before adding the part; for a default instance every part
        // hashes to 0, giving 6565, 249470, 9479860, then 360234680.
        result += 37 * result + ((this.stringValue== null) ? 0 : this.stringValue.hashCode());
        result += 37 * result + ((this.longValue == null) ? 0 : this.longValue.hashCode());
        result += 37 * result + ((this.base64Value == null) ? 0 : this.base64Value.hashCode());

        return result;
    }

    public PropertyValue(String value, MetaValueType type) {
        this();
        this.valueType = type;
        // A type matching neither branch, such as emptyValue, keeps only the defaults.
        if (type == MetaValueType.stringValue) {
            this.stringValue = value;
        } else if (type == MetaValueType.base64Value){
            this.base64Value = value;
        }
    }

    public PropertyValue(long value, MetaValueType type) {
        this();
        this.valueType = type;
        // Any other type leaves longValue at its 0L default.
        if (type == MetaValueType.longValue) {
            this.longValue = value;
        }
    }
}

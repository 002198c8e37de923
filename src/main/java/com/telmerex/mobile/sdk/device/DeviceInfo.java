/*
 * Holds seven descriptive values for a phone and its SDK install (vendor, model, OS version, SDK
 * version, push provider and token, interface status) as public fields where null means "not set".
 * diff compares two instances and builds a sparse copy holding only the values that changed.
 * hasData tells whether any field is set, and toString prints only the set fields. equals and
 * hashCode both treat nulls as ordinary values and cover all seven fields.
 */
package com.telmerex.mobile.sdk.device;

import com.telmerex.mobile.sdk.common.BleHceStatus;
import com.telmerex.mobile.sdk.file.PushProvider;

public class DeviceInfo {
    /**
     * Every field is public and starts null; in a diff result a null field means the value did not
     * change.
     */
    public String vendor = null;
    public String model = null;
    public String osVersion = null;
    public String sdkVersion = null;
    public PushProvider pushType = null;
    public String pushToken = null;
    public BleHceStatus interfaces = null;

    public DeviceInfo() {
    }

    public DeviceInfo(String vendor, String model, String osVersion, String sdkVersion, PushProvider pushType, String pushToken,
                      BleHceStatus interfaces) {
        this.vendor = vendor;
        this.model = model;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.pushType = pushType;
        this.pushToken = pushToken;
        this.interfaces = interfaces;
    }

    // Returns a DeviceInfo holding only the values of deviceInfo that differ from sdkDeviceInfo.
    public static DeviceInfo diff(DeviceInfo sdkDeviceInfo, DeviceInfo deviceInfo) {

        // Starts all-null, so only the fields assigned below carry values; e.g. sdk model "A1"
        // against device model "A2" gives a result holding only model "A2", and its hasData is
        // true.
        DeviceInfo diff = new DeviceInfo();

        // Each check calls equals on sdkDeviceInfo's field, so sdkDeviceInfo and all its seven
        // fields must be non-null; the fields of deviceInfo may be null.
        if(!sdkDeviceInfo.vendor.equals(deviceInfo.vendor)) {
            diff.vendor = deviceInfo.vendor;
        }

        if(!sdkDeviceInfo.model.equals(deviceInfo.model)) {
            diff.model = deviceInfo.model;
        }

        if(!sdkDeviceInfo.osVersion.equals(deviceInfo.osVersion)) {
            diff.osVersion = deviceInfo.osVersion;
        }

        if(!sdkDeviceInfo.sdkVersion.equals(deviceInfo.sdkVersion)) {
            diff.sdkVersion = deviceInfo.sdkVersion;
        }

        if(!sdkDeviceInfo.pushType.equals(deviceInfo.pushType)) {
            diff.pushType = deviceInfo.pushType;
        }

        if(!sdkDeviceInfo.pushToken.equals(deviceInfo.pushToken)) {
            diff.pushToken = deviceInfo.pushToken;
        }

        if(!sdkDeviceInfo.interfaces.equals(deviceInfo.interfaces)) {
            diff.interfaces = deviceInfo.interfaces;
        }

        return diff;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfo that = (DeviceInfo) o;

        // Null-aware comparison: two nulls match, while a null against a value does not.
        if (vendor != null ? !vendor.equals(that.vendor) : that.vendor != null) return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if (osVersion != null ? !osVersion.equals(that.osVersion) : that.osVersion != null)
            return false;
        if (interfaces != null ? !interfaces.equals(that.interfaces) : that.interfaces != null)
            return false;
        if (pushType != null ? !pushType.equals(that.pushType) : that.pushType != null)
            return false;
        if (pushToken != null ? !pushToken.equals(that.pushToken) : that.pushToken != null)
            return false;

        // The last check is folded into the return value, which is true only when sdkVersion also
        // matches.
        return !(sdkVersion != null ? !sdkVersion.equals(that.sdkVersion) : that.sdkVersion != null);

    }

    /**
     * True when at least one of the seven fields is non-null; every field is checked even after
     * one is found.
     */
    public boolean hasData() {
        boolean data = false;
        if (sdkVersion != null)
            data = true;
        if (vendor != null)
            data = true;
        if (model != null)
            data = true;
        if (osVersion != null)
            data = true;
        if (pushType != null)
            data = true;
        if (pushToken != null)
            data = true;
        if (interfaces != null)
            data = true;

        return data;
    }

    @Override
    public int hashCode() {
        // 527 is 17 * 31, the common seed. Fields are hashed in a different order than equals
        // checks them, but both cover all seven fields, so equal objects get equal hashes.
        int result = 527 + (vendor != null ? vendor.hashCode() : 0);
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (osVersion != null ? osVersion.hashCode() : 0);
        result = 31 * result + (sdkVersion != null ? sdkVersion.hashCode() : 0);
        result = 31 * result + (pushType != null ? pushType.hashCode() : 0);
        result = 31 * result + (pushToken != null ? pushToken.hashCode() : 0);
        result = 31 * result + (interfaces != null ? interfaces.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Without data a fixed string is returned; otherwise each non-null field is appended as a
        // " -> Label: value" segment, in field order.
        if (this.hasData()) {
            String ret = "SDK Device Info with data:";
            if (vendor != null) {
                ret += " -> Phone Vendor: " + vendor;
            }
            if (model != null) {
                ret += " -> Phone Model: " + model;
            }
            if (osVersion != null) {
                ret += " -> Phone OS Version: " + osVersion;
            }
            if (sdkVersion != null) {
                ret += " -> SDK Version: " + sdkVersion;
            }
            if (pushType != null) {
                ret += " -> Push Type: " + pushType;
            }
            if (pushToken != null) {
                ret += " -> Push Token: " + pushToken;
            }
            if (interfaces != null) {
                ret += " -> Interfaces: " + interfaces.toString();
            }
            return ret;
        } else {
            return "SDK Device Info without data";
        }
    }
}

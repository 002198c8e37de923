/*
 * Wraps one int so it can pass through a Parcel. writeToParcel writes the value as a single int,
 * and CREATOR rebuilds an instance by reading that int back, so both sides must keep the same
 * single-field order.
 */
package com.oblevex.justinmobile.obscured;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An integer that can be parcelable.
 */
public class ParcelableInt implements Parcelable {

    public static final Creator<ParcelableInt> CREATOR = new Creator<ParcelableInt>() {
        @Override
        public ParcelableInt createFromParcel(Parcel source) {
            return new ParcelableInt(source);
        }

        @Override
        public ParcelableInt[] newArray(int size) {
            return new ParcelableInt[size];
        }
    };

    /**
     * Public and mutable, and the only state written to and read from the parcel.
     */
    public int value;

    /**
     * Private, so new instances come only from CREATOR reading a parcel.
     */
    private ParcelableInt(Parcel source) {
        this.value = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
    }
}

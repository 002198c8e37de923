/* Stand-in for the JustIN Mobile SDK's LockOpeningParams (not served): how to open; openingMode 0 is a normal opening, 1 also hands the mode to the lock as a readable tag. */
package com.oblevex.justinmobile.sdk.common;

public class LockOpeningParams {
    public final int openingMode;

    public LockOpeningParams(Builder builder, Object unused) {
        this.openingMode = builder.openingMode;
    }

    public static class Builder {
        public int openingMode;

        public LockOpeningParams build() {
            return new LockOpeningParams(this, null);
        }
    }
}

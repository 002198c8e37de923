/* Stand-in for the QuadaRix maps SDK's MIErrorEnum (renamed vendor SDK; the tree holds part of it). */
package com.quadarix.mapssdk.errors;

public enum MIErrorEnum {
    DATALOADER_LOCATIONS_NETWORK_ERROR(1016);

    public final int code;

    MIErrorEnum(int code) {
        this.code = code;
    }
}

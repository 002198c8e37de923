/* Stand-in for the JustIN Mobile SDK's ManufacturerInfo (not served): the proximity a lock announces in its manufacturer data. */
package com.oblevex.justinmobile.obscured;

public final class ManufacturerInfo {

    public enum Proximity { NEAR, REMOTE }

    private ManufacturerInfo() {
    }
}

/* Stand-in for the ASSA ABLOY Mobile Keys SDK's OpeningType (not served): how an opening was
 * triggered. */
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningType {
    PROXIMITY
}

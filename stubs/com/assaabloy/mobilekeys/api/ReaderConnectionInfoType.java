/* Stand-in for the ASSA ABLOY Mobile Keys SDK's ReaderConnectionInfoType (not served): extra
 * information about an HCE reader session. */
package com.assaabloy.mobilekeys.api;

public enum ReaderConnectionInfoType {
    SESSION_STARTED,
    SESSION_ENDED
}

/* Stand-in for the TELMEREX mobile SDK's PropertyKind (not served): the known kinds of file
 * metadata; getName() is the name the app sees them under. */
package com.telmerex.mobile.sdk.file;

public enum PropertyKind {
    displayName,
    icon,
    description,
    vcp,
    rfInterfaceBleEnabled,
    rfInterfaceHceEnabled,
    unknown;

    public String getName() {
        return name();
    }
}

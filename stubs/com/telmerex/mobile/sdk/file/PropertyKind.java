/* Stand-in for the TELMEREX mobile SDK's PropertyKind (not served). */
package com.telmerex.mobile.sdk.file;

public enum PropertyKind {
    description,
    displayName,
    icon,
    rfInterfaceBleEnabled,
    rfInterfaceHceEnabled,
    unknown,
    vcp
}

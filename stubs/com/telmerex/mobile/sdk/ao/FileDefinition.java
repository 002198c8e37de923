/* Stand-in for the TELMEREX mobile SDK's FileDefinition (not served). */
package com.telmerex.mobile.sdk.ao;

public class FileDefinition {
}

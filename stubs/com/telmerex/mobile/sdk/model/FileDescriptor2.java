/* Stand-in for the TELMEREX mobile SDK's FileDescriptor2 (not served). */
package com.telmerex.mobile.sdk.model;

public class FileDescriptor2 {
}

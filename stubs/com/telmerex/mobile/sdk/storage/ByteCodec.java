/* Stand-in for the TELMEREX mobile SDK's ByteCodec (not served). */
package com.telmerex.mobile.sdk.storage;

public class ByteCodec {
}

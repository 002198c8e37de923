/* Stand-in for the TELMEREX mobile SDK's RecordCipher (not served). */
package com.telmerex.mobile.sdk.crypto;

public class RecordCipher {
}

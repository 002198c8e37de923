/*
 * Holds two 16-byte masks that DatabaseManager XORs into stored key blocks, and an enum of access
 * modes passed when each RecordDatabase is opened.
 */
package com.telmerex.mobile.sdk.storage3;

public final class CryptoConstants
{
    // Placeholder values; replace with the real 16-byte masks.
    public static final byte[] maskA = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    public static final byte[] maskB = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    
    public enum FileAccess
    {
        CONFIGURATION_READ_WRITE, 
        LC_WRITE_FILES, 
        READER_WRITE_FILES, 
        READ_ONLY_FILES;
    }
}

package app.bluetooth.scan;

import java.util.Arrays;

/**
 * Matches a scanned device by a run of bytes in its raw advertisement data, for example one
 * advertising structure (length, type, value). The run is taken from the given bytes, starting at
 * offset, for length bytes; it may sit anywhere in the advertisement.
 */
public class ScanFilter {

    public final byte[] pattern;

    public ScanFilter(byte[] bytes, byte length, byte offset) {
        this.pattern = Arrays.copyOfRange(bytes, offset, offset + length);
    }

    public ScanFilter(byte[] bytes) {
        this.pattern = bytes.clone();
    }

    /**
     * An empty or null advertisement never matches.
     */
    public boolean matches(byte[] advertisementData) {
        if (advertisementData == null || advertisementData.length < pattern.length) {
            return false;
        }
        for (int start = 0; start <= advertisementData.length - pattern.length; start++) {
            int i = 0;
            while (i < pattern.length && advertisementData[start + i] == pattern[i]) {
                i++;
            }
            if (i == pattern.length) {
                return true;
            }
        }
        return false;
    }

    public boolean isSameAs(ScanFilter other) {
        return other != null && Arrays.equals(pattern, other.pattern);
    }
}

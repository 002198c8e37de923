package com.oblevex.justinmobile.sdk;

import com.oblevex.justinmobile.obscured.HexUtils;

/**
 * Defines constants related to the service.
 */
public interface ServiceConstants {

    // The UUID of the service, as raw bytes.
    byte[] serviceUuid =
        HexUtils.hexToBytes("B6E60001-E2E3-BC82-4C72-929D0D29CA17".replace("-", ""));

}

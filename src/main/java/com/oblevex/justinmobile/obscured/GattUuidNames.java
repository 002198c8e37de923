/*
 * Maps GATT service and characteristic UUID strings to readable names in a static table filled
 * once at class load. HashMap string keys are case-sensitive, so a lookup must use the same letter
 * case as the stored key.
 */
package com.oblevex.justinmobile.obscured;

import java.util.HashMap;

class GattUuidNames {

    public static HashMap<String, String> UUID_NAMES = new HashMap<String, String>();

    static {
        // Standard Services and Characteristics
        UUID_NAMES.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        UUID_NAMES.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");


        UUID_NAMES.put("B6E60001-E2E3-BC82-4C72-929D0D29CA17", "Example Blue Service");
        UUID_NAMES.put("B6E60002-E2E3-BC82-4C72-929D0D29CA17", "Example Read Only Characteristic");
        UUID_NAMES.put("B6E60003-E2E3-BC82-4C72-929D0D29CA17", "Example Write Only Characteristic");
    }

    public GattUuidNames() {
    }

}

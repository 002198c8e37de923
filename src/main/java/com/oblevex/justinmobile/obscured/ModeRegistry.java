/*
 * Keeps a process-wide map from each technology to an enabled flag, created on first use with
 * double-checked locking. A technology that was never set reports false.
 */
package com.oblevex.justinmobile.obscured;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Global registry of which technologies are enabled.
 */
public class ModeRegistry {
    public enum Technology {None, HCE, BLE}

    /**
     * Assigned only by the private constructor, so every static method calls ensureInstance before
     * touching it.
     */
    public static Map<Technology, Boolean> enabledModes;
    public static volatile ModeRegistry instance;

    private ModeRegistry() {
        enabledModes = Collections.synchronizedMap(new HashMap<>());
    }

    public static void ensureInstance()
    {
        if (instance == null) {
            synchronized (ModeRegistry.class) {
                if (instance == null) {
                    instance = new ModeRegistry();
                }
            }
        }
    }

    public static boolean isEnabled(Technology tech) {
        ensureInstance();

        if (!enabledModes.containsKey(tech))
            return false;
        // Unboxes the stored flag.
        Boolean rtn = enabledModes.get(tech);
        return rtn;
    }

    public static void setEnabled(Technology tech, boolean enabled) {
        ensureInstance();

        enabledModes.put(tech, enabled);
    }
}

package com.oblevex.justinmobile.obscured;

/**
 * Computes the log tag for this class when loaded.
 */
public class TagInitializerFour {

    static {
        // Only the tag is computed, and the result is not kept.
        LogTag.tagFor(TagInitializerFour.class);
    }
}

package com.oblevex.justinmobile.obscured;

/**
 * Computes the log tag for this class when loaded.
 */
public class TagInitializerOne {

    static {
        // Runs once, when the class is first initialized. Neither the tag nor the logger is kept.
        LogTag.tagFor(TagInitializerOne.class);
        new SilentLogger();
    }
}

package com.oblevex.justinmobile.obscured;

/**
 * Computes the log tag of {@link SpannableFormatter} when loaded.
 */
public class TagInitializerFive {

    static {
        // A class literal does not initialize SpannableFormatter, so its static block does not run
        // because of this line.
        LogTag.tagFor(SpannableFormatter.class);
    }
}

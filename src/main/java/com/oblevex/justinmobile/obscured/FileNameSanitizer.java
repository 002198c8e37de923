package com.oblevex.justinmobile.obscured;

import android.text.format.Time;

import java.util.regex.Pattern;

/**
 * Compiles a file name character pattern and creates a time instance when loaded.
 */
public class FileNameSanitizer {

    static {
        // The pattern matches characters outside the listed set. Neither the pattern nor the Time
        // instance is stored.
        Pattern.compile("[^a-z0-9-_]");
        new Time();
    }
}

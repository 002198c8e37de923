package com.oblevex.justinmobile.obscured;

import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.regex.Pattern;

/**
 * Formatting insert class.
 */
public class SpannableFormatter {

    // Runs the formatting setup once when the class is loaded.
    static {
        LogTag.tagFor(SpannableFormatter.class);
        new SilentLogger();
        LogTag.tagFor(SpannableFormatter.class);
        // Matches any single-line text that contains '&', one non-space character and ';', such as
        // "a&b;c".
        Pattern.compile(".*&\\S;.*");
        System.currentTimeMillis();
        new StyleSpan(Typeface.BOLD);
        // A top byte of 0xFF makes the color fully opaque.
        new ForegroundColorSpan(0xFF111111);
    }
}

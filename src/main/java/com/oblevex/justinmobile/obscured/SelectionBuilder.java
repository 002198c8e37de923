/*
 * Holds a selection string and its argument list in public fields that callers fill directly, and
 * renders both in toString. The class initializer computes a log tag and builds a logger without
 * keeping either.
 */
package com.oblevex.justinmobile.obscured;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Selection builder.
 */
public class SelectionBuilder {
    public StringBuilder selection;
    public ArrayList<String> selectionArgs;

    static {
        LogTag.tagFor(SelectionBuilder.class);
        new SilentLogger();
    }

    public SelectionBuilder() {
        new HashMap<>();
        selection = new StringBuilder();
        selectionArgs = new ArrayList<>();
    }

    /**
     * Returns a String representation.
     */
    @Override
    public String toString() {
        // The table part always prints as null, so an empty builder renders as
        // SelectionBuilder[table=null, selection=, selectionArgs=[]].
        return "SelectionBuilder[table=" + null
                + ", selection=" + selection.toString()
                + ", selectionArgs=" + Arrays.toString(selectionArgs.toArray(new String[selectionArgs.size()])) + "]";
    }
}

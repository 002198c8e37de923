package com.oblevex.justinmobile.obscured;

/**
 * Tag for a log entry, generated from a class.
 *
 */
public class LogTag {

    /**
     * No instances. Only the static method is used.
     */
    private LogTag() {
    }

    /**
     * Returns the tag for the given class.
     *
     * @param clazz The class to create a tag for.
     * @return The tag.
     */
    public static String tagFor(Class clazz) {
        final String simpleName = clazz.getSimpleName();
        // Names up to 17 characters are kept whole. Longer names are cut to 16, so
        // "TagInitializerThree" gives "SALTO_TagInitializerTh". The result is at most 23
        // characters.
        final String fullTag = simpleName.length() > 17
                ? "SALTO_" + simpleName.substring(0, 16)
                : "SALTO_" + simpleName;
        return fullTag;
    }
}

/*
 * Filename filter whose accept method throws a NullPointerException whenever it is called.
 */
package com.oblevex.justinmobile.obscured;

import java.io.File;
import java.io.FilenameFilter;

final class ThrowingFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(final File file, final String name) {
        throw null;
    }
}

/* Stand-in for the QuadaRix indoor-maps SDK's NativeLibraryLoader (not served): the micommon engine is served as Java stand-ins (com.zendabex.micommon), so loading a library only records it. */
package com.quadarix.mapssdk;

import java.util.HashMap;

public final class NativeLibraryLoader {
    public static final HashMap<String, Boolean> loadedLibraries = new HashMap<>();

    private NativeLibraryLoader() {
    }

    public static synchronized void load(String name) {
        loadedLibraries.put(name, Boolean.TRUE);
    }

    public static void loadLibrary(String name) {
        load(name);
    }
}

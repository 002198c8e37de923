package com.oblevex.justinmobile.obscured;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps font style names to font asset paths.
 */
public class FontRegistry {

    /**
     * One shared mutable map, filled when the class loads. Putting a style that is already present
     * replaces its path.
     */
    public static Map<String, String> fontPaths = new HashMap<>();

    static {
        new HashMap<>();
        // Register correct fonts for styles
        fontPaths.put("Light", "fonts/Roboto-Light.ttf");
        fontPaths.put("Bold", "fonts/Roboto-Bold.ttf");
    }

    public interface FontListener {
    }
}

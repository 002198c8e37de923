/* Stand-in for the QuadaRix indoor-maps SDK's SolutionInfo (not served): a solution's name and languages. */
package com.quadarix.mapssdk;

import java.util.List;

public final class SolutionInfo {
    public final String name;
    public final String defaultLanguage;
    public final List<String> availableLanguages;

    public SolutionInfo(String name, String defaultLanguage, List<String> availableLanguages) {
        this.name = name;
        this.defaultLanguage = defaultLanguage;
        this.availableLanguages = availableLanguages;
    }
}

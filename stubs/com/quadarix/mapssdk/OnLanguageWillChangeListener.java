/* Stand-in for the QuadaRix indoor-maps SDK's OnLanguageWillChangeListener (not served): told before the SDK language changes. */
package com.quadarix.mapssdk;

public interface OnLanguageWillChangeListener {
    void onLanguageWillChange(String oldLanguage, String newLanguage);
}

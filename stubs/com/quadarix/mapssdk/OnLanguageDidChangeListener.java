/* Stand-in for the QuadaRix indoor-maps SDK's OnLanguageDidChangeListener (not served): told after the SDK language has changed. */
package com.quadarix.mapssdk;

public interface OnLanguageDidChangeListener {
    void onLanguageDidChange(String newLanguage, String oldLanguage);
}

/* Stand-in for the QuadaRix indoor-maps SDK's Solution (not served): the solution as the solutions data gives it: name, languages and location types. */
package com.quadarix.mapssdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Solution {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    public String mName;

    @SerializedName("defaultLanguage")
    public String mDefaultLanguage;

    @SerializedName("availableLanguages")
    public List<String> mAvailableLanguages;

    @SerializedName("types")
    private List<POIType> types;

    public String getId() {
        return id;
    }

    public String getDefaultLanguage() {
        return mDefaultLanguage;
    }

    public List<String> getAvailableLanguages() {
        return mAvailableLanguages;
    }

    public boolean hasLanguage(String language) {
        if (mAvailableLanguages == null || language == null) return false;
        for (String available : mAvailableLanguages) {
            if (language.equalsIgnoreCase(available)) return true;
        }
        return false;
    }

    public List<POIType> getTypes() {
        return types != null ? types : new ArrayList<>();
    }
}

/* Stand-in for the MI common library's MITextProperty (not served): one text of a group in one
 * language, under a key such as "name". */
package com.zendabex.micommon;

public final class MITextProperty {
    public final String language;
    public final String key;
    public final String value;

    public MITextProperty(String language, String key, String value) {
        this.language = language;
        this.key = key;
        this.value = value;
    }
}

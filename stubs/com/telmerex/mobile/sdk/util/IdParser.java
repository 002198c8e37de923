/* Stand-in for the TELMEREX mobile SDK's IdParser (not served): reads a stored id (hex, with or
 * without separators) as upper-case hex. */
package com.telmerex.mobile.sdk.util;

import java.util.Locale;

public class IdParser {

    public ParsedId parse(String rawId) {
        return new ParsedId(rawId == null ? null : rawId.replaceAll("[^0-9A-Fa-f]", "").toUpperCase(Locale.ROOT));
    }
}

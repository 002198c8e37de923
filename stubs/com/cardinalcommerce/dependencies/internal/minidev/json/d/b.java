/* Stand-in for json-smart as bundled in the Cardinal Mobile SDK (private vendor SDK, not served); the merged helper ProfileManager names these classes. */
package com.cardinalcommerce.dependencies.internal.minidev.json.d;

import java.util.Date;

/** The reader for dates. */
public final class b {
    public static final j<Date> a = new j<Date>(null) {
    };

    private b() {
    }
}

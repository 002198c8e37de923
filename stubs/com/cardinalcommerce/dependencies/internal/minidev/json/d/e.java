/* Stand-in for json-smart as bundled in the Cardinal Mobile SDK (private vendor SDK, not served); the merged helper ProfileManager names these classes. */
package com.cardinalcommerce.dependencies.internal.minidev.json.d;

/** The default reader, for JSON-aware types. */
public class e<T> extends j<T> {
    public e(Object base) {
        super(base);
    }
}

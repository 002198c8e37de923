/* Stand-in for json-smart as bundled in the Cardinal Mobile SDK (private vendor SDK, not served); the merged helper ProfileManager names these classes. */
package com.cardinalcommerce.dependencies.internal.minidev.json.d;

/** The reader for plain collections. */
public class g<T> extends j<T> {
    public g(Object base) {
        super(base);
    }
}

/* Stand-in for json-smart as bundled in the Cardinal Mobile SDK (private vendor SDK, not served); the merged helper ProfileManager names these classes. */
package com.cardinalcommerce.dependencies.internal.minidev.json.d;

/** Reads JSON into one kind of Java value. */
public abstract class j<T> {
    final Object base;

    protected j(Object base) {
        this.base = base;
    }
}

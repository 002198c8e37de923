/*
 * Declares an empty interface; implementing it adds only the type, no methods.
 */
package com.oblevex.justinmobile.obscured;

public interface Marker {
}

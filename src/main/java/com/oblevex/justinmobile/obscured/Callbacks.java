/*
 * Empty package-private interface with no methods or constants.
 */
package com.oblevex.justinmobile.obscured;

interface Callbacks {
}

/*
 * Declares a class with no fields or methods, so its instances carry no state.
 */
package com.oblevex.justinmobile.obscured;

public class EmptyHolder {
}

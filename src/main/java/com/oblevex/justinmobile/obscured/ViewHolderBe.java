/*
 * Empty outer class holding an empty static nested item class.
 */
package com.oblevex.justinmobile.obscured;

public class ViewHolderBe {

    public static class ViewHolderBeItem {
    }
}

package com.oblevex.justinmobile.obscured;

/**
 * Stub class.
 */
public class ReservedBh {
}

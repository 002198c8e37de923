/*
 * Empty root interface extended by ProtocolMessage, grouping protocol types.
 */
package com.oblevex.justinmobile.obscured;

public interface ProtocolBase {
}

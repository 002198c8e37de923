/*
 * Empty interface marking message types under ProtocolBase.
 */
package com.oblevex.justinmobile.obscured;

public interface ProtocolMessage extends ProtocolBase {

}

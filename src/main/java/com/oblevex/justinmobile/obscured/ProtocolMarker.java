package com.oblevex.justinmobile.obscured;

/**
 * Declares no members. Implementing it only adds a type.
 */
public interface ProtocolMarker {
  // Marker interface
}

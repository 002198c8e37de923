package com.oblevex.justinmobile.obscured;

import java.util.Objects;

/**
 * toString never returns, so string concatenation or logging of an instance throws.
 */
public class NullStringThrower {
  // This will trigger an NPE.
  @Override
  public String toString() {
    Objects.requireNonNull( null );
    throw null;
  }
}

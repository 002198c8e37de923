/*
 * Data holder adding a single string value to ErrorStateData.
 */
package com.oblevex.justinmobile.obscured;

public final class TextMessage extends ErrorStateData {
  public String value;
}

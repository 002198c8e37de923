/*
 * Four priority levels, from high to ultralow, each holding the lowercase string that getValue and
 * toString both return.
 */
package com.telmerex.mobile.sdk.file;

public enum Priority {
  high("high"),
  medium("medium"),
  low("low"),
  ultralow("ultralow");

  private String value;

  private Priority(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

  @Override
  public String toString() {
    return this.value;
  }
}

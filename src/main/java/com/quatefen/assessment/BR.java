/*
 * Defines a single binding-property id, _all, equal to zero.
 */
package com.quatefen.assessment;

public class BR {
  public static final int _all = 0;
}

/*
 * Binding variable ids; the only one, _all, is 0, matched by InnerBrLookup.
 */
package com.selvabex.magiccamera;

public class BR {
  public static final int _all = 0;
}

/*
 * Holds one compile-time boolean constant, set to false.
 */
package com.syvavel.red;

public final class AppFlags {
  // Debug flag.
  public static final boolean debugEnabled = false;
}
